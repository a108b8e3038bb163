package com.draralio.sdk.ylad.entity;

/**
 * Ad positions where the show overlay is on; same shape as AdClickConfig.
 */
public class AdShowConfig extends AdClickConfig {
}
