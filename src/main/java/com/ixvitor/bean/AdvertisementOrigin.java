package com.ixvitor.bean;

/**
 * Advert distribution place (nothing reads its fields).
 */
public class AdvertisementOrigin {
}
