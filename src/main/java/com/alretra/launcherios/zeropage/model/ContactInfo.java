/*
 * Holds one contact entry as a mutable bean: a title, a photo URL and a phone number, plus an
 * isAddContact flag that starts false and changes only through setIsAddContact.
 */
package com.alretra.launcherios.zeropage.model;

public class ContactInfo {
    String title;
    String photoUrl;
    String phoneNumber;
    boolean isAddContact = false;

    /**
     * Leaves all three strings null until the setters fill them.
     */
    public ContactInfo() {
    }

    /**
     * Does not touch isAddContact, which stays false.
     */
    public ContactInfo(String title, String photoUrl, String phoneNumber) {
        this.title = title;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAddContact() {
        return isAddContact;
    }

    public void setIsAddContact(boolean addContact) {
        isAddContact = addContact;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
