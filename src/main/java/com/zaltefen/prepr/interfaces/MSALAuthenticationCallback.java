/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.zaltefen.prepr.interfaces;

public interface MSALAuthenticationCallback {

}
