/*
 * Single-method interface that turns a libphonenumber PhoneMetadata into another object.
 */
package unnamed;

import io.michaelrocks.libphonenumber.android.Phonemetadata.PhoneMetadata;

public interface PhoneMetadataConverter {
    Object convert(PhoneMetadata phonemetadata$PhoneMetadata);
}
