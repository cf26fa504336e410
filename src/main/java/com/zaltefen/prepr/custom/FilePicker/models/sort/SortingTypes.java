package com.zaltefen.prepr.custom.FilePicker.models.sort;

/**
 * Order of the document picker's list: by file name (case-insensitive), or none, which keeps the
 * newest files first.
 */
public enum SortingTypes {
    name,
    none
}
