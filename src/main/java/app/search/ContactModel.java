/*
 * Immutable value describing one device contact: id, display title, photo address and phone
 * number, any of which may be null. Equality and hashCode cover all four fields. toSearchItem
 * exposes the contact to the search code, with title and phone number joined as the text to match
 * and the model itself as the result data.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class ContactModel implements Searchable {
    private final String contactId;
    private final String phoneNumber;
    private final String photoUrl;
    private final String title;

    public ContactModel(String contactId, String title, String photoUrl, String phoneNumber) {
        this.contactId = contactId;
        this.title = title;
        this.photoUrl = photoUrl;
        this.phoneNumber = phoneNumber;
    }

    public final String getContactId() {
        return this.contactId;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Fields are compared in order with null-tolerant equality, so two models with nulls in the
     * same places are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactModel)) {
            return false;
        }
        ContactModel contactModel = (ContactModel) other;
        if (!Intrinsics.areEqual(this.contactId, contactModel.contactId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, contactModel.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.photoUrl, contactModel.photoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phoneNumber, contactModel.phoneNumber)) {
            return false;
        }
        return true;
    }

    @Override
    public SearchItem toSearchItem() {
        // Title and phone are joined with a space, so the searched text holds both the name and
        // the number. Java concatenation writes a null field as "null".
        return new SearchItem(this.title + " " + this.phoneNumber, this);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain, ((id*31 + title)*31 + photo)*31 + phone, with null fields counted
        // as 0. For example, all four fields null gives 0. Models that are equal always produce
        // equal hashes.
        int result = (this.contactId == null ? 0 : this.contactId.hashCode()) * 31;
        result = (result + (this.title == null ? 0 : this.title.hashCode())) * 31;
        result = (result + (this.photoUrl == null ? 0 : this.photoUrl.hashCode())) * 31;
        return result + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ContactModel(contactId=" + this.contactId + ", title=" + this.title + ", photoUrl=" + this.photoUrl + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
