package com.ixvitor.event;

/**
 * The app is exiting; running services stop themselves.
 */
public class CloseServiceEvent {
}
