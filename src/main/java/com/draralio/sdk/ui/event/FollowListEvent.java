package com.draralio.sdk.ui.event;

/**
 * Posted so that lists of followed providers reload.
 */
public class FollowListEvent {
}
