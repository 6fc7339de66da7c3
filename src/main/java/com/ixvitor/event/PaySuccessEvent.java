package com.ixvitor.event;

/**
 * A payment finished; pay screens close and order screens reload.
 */
public class PaySuccessEvent {
}
