/*
 * Immutable holder for at most one cryptographic object: a Signature, Cipher, Mac or
 * IdentityCredential, chosen by which constructor is called. Each constructor sets the other three
 * fields to null. Callers can tell which kind is held by finding the non-null field. If null is
 * passed in, all four fields are null.
 */
package unnamed;

import android.security.identity.IdentityCredential;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class CryptoHolder {
    public final Signature signature;

    public final Cipher cipher;

    public final Mac mac;

    public final IdentityCredential identityCredential;

    public CryptoHolder(Signature signature) {
        this.signature = signature;
        this.cipher = null;
        this.mac = null;
        this.identityCredential = null;
    }

    public CryptoHolder(Cipher cipher) {
        this.signature = null;
        this.cipher = cipher;
        this.mac = null;
        this.identityCredential = null;
    }

    public CryptoHolder(Mac mac) {
        this.signature = null;
        this.cipher = null;
        this.mac = mac;
        this.identityCredential = null;
    }

    public CryptoHolder(IdentityCredential identityCredential) {
        this.signature = null;
        this.cipher = null;
        this.mac = null;
        this.identityCredential = identityCredential;
    }
}
