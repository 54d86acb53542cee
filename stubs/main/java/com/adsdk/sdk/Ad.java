package com.adsdk.sdk;

/**
 * Stand-in for the MobFox ad SDK's ad: the stand-in never has one to show.
 */
public class Ad {
}
