/*
 * Callback reporting a social link's position, link text and its response entry.
 */
package com.zaltefen.prepr.interfaces;

import com.zaltefen.prepr.newmodel.ProjectModule.SocialLinkResponse;

public interface selectSocial {
    void socialMedia(int position, String link, SocialLinkResponse.Datum datum);
}
