/*
 * Mutable data holder for one purchase. The public no-argument constructor and the private fields
 * with matching getters and setters let a reflection-based mapper such as Gson create it empty and
 * fill or write it field by field. Every setter stores its argument unchanged, with no check or
 * conversion. Until a setter runs, the strings are null, the numbers 0 and acknowledged false, so
 * a reader cannot tell an unset field from a real zero or false.
 */
package com.ellavik.model;

/**
 * A purchase as the app keeps it: locally (as Gson JSON) and in the purchases store, keyed by its
 * purchase token. expiresAt is the time in milliseconds after which the plan is no longer active.
 */
public class PurchaseDetails {
    private String orderId;
    private String purchaseToken;
    /**
     * Raw state code stored as given; nothing here gives its values a meaning.
     */
    private int purchaseState;
    private long purchaseTime;
    private String productId;
    private boolean acknowledged;
    /**
     * Held apart from productId; the two are set independently and nothing here links them.
     */
    private String firebaseProductId;
    private long expiresAt;

    /**
     * Must stay argument-free and public so an instance can be built before any field is known.
     */
    public PurchaseDetails() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getProductId() {
        return productId;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getFirebaseProductId() {
        return firebaseProductId;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setFirebaseProductId(String firebaseProductId) {
        this.firebaseProductId = firebaseProductId;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
