/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the error type of its
 * callbacks, which the stand-in never reports.
 */
package com.google.android.gms.ads;

/**
 * Has no code or message, unlike the SDK's AdError, which offers getCode and getMessage.
 */
public class AdError {
}
