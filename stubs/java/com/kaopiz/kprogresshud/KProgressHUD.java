package com.kaopiz.kprogresshud;

/**
 * Stand-in for the KProgressHUD library (not served): the app only declares a field of this type;
 * its progress overlay is MessageUtil's own dialog.
 */
public class KProgressHUD {
}
