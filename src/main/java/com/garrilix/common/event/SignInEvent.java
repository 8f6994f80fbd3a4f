package com.garrilix.common.event;

/**
 * Posted after a sign-in, so the pages that show sign-ins refresh.
 */
public class SignInEvent {
}
