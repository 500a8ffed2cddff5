/*
 * Immutable holder of device and build details for a telemetry client: twelve nullable values set
 * once in the constructor and exposed through the ClientInfo2 getters. Equality and hashing cover
 * all twelve fields in a fixed order, and toString prints them in that same order.
 */
package app.telemetry;

public final class AndroidClientInfo extends ClientInfo2 {
    /**
     * Boxed so an absent SDK level can be null; each field, this one included, may be null.
     */
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * No argument is checked; nulls are stored as given and handled by equals, hashCode and
     * toString.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Each getter returns its stored field directly, null included.
     */
    @Override
    public final String getApplicationBuild() {
        return this.applicationBuild;
    }

    @Override
    public final String getCountry() {
        return this.country;
    }

    @Override
    public final String getDevice() {
        return this.device;
    }

    @Override
    public final String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public final String getHardware() {
        return this.hardware;
    }

    @Override
    public final String getLocale() {
        return this.locale;
    }

    @Override
    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public final String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public final String getModel() {
        return this.model;
    }

    @Override
    public final String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public final String getProduct() {
        return this.product;
    }

    @Override
    public final Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public final boolean equals(Object o) {
        boolean z = true;
        // Same-instance shortcut before the field-by-field walk.
        if (o == this) {
            return true;
        }
        // Any ClientInfo2 can match, not only this class, because the other side is read through
        // its getters.
        if (o instanceof ClientInfo2) {
            ClientInfo2 that = (ClientInfo2) o;
            // Each step is null-aware: a null field equals only a null counterpart, and otherwise
            // String or Integer equals decides. The first mismatch falls through to false.
            if (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion())) {
                if (this.model == null ? that.getModel() == null : this.model.equals(that.getModel())) {
                    if (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware())) {
                        if (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice())) {
                            if (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct())) {
                                if (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild())) {
                                    if (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer())) {
                                        if (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint())) {
                                            if (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale())) {
                                                if (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry())) {
                                                    if (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc())) {
                                                        if (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild())) {
                                                            // z is always true here, so reaching this line means
                                                            // all twelve fields matched.
                                                            return z;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        // Objects that are not ClientInfo2, null included, are never equal.
        return false;
    }

    /**
     * Reads the same twelve fields as equals, so two AndroidClientInfo objects that are equal hash
     * alike.
     */
    @Override
    public final int hashCode() {
        // Folds the fields left to right as h = (h ^ fieldHash) * 1000003, starting from
        // (sdkVersion ^ 1000003) * 1000003 and ending with applicationBuild XORed in without a
        // final multiply. Two fields a and b would give ((a ^ 1000003) * 1000003) ^ b. Null fields
        // contribute 0, and int overflow just wraps.
        return (((((((((((((((((((((((this.sdkVersion == null ? 0 : this.sdkVersion.hashCode()) ^ 1000003) * 1000003) ^ (this.model == null ? 0 : this.model.hashCode())) * 1000003) ^ (this.hardware == null ? 0 : this.hardware.hashCode())) * 1000003) ^ (this.device == null ? 0 : this.device.hashCode())) * 1000003) ^ (this.product == null ? 0 : this.product.hashCode())) * 1000003) ^ (this.osBuild == null ? 0 : this.osBuild.hashCode())) * 1000003) ^ (this.manufacturer == null ? 0 : this.manufacturer.hashCode())) * 1000003) ^ (this.fingerprint == null ? 0 : this.fingerprint.hashCode())) * 1000003) ^ (this.locale == null ? 0 : this.locale.hashCode())) * 1000003) ^ (this.country == null ? 0 : this.country.hashCode())) * 1000003) ^ (this.mccMnc == null ? 0 : this.mccMnc.hashCode())) * 1000003) ^ (this.applicationBuild != null ? this.applicationBuild.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Nulls print as the word null, because string concatenation converts them that way.
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
