/*
 * Immutable product query that can only be built through its Builder. Identifier, brand and name
 * are required at construction, and the EAN is optional. The getter overrides only narrow the
 * inherited values with nullability annotations.
 */
package com.ar.lornelin.arplayer;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ar.lornelin.arplayer.payload.ProductPayload;

public class ProductQuery extends ProductPayload {

    /**
     * The constructor is private, so every instance comes from Builder.build.
     */
    private ProductQuery(@NonNull String identifier, @NonNull String brand, @NonNull String name, @Nullable String ean) {
        super(identifier, brand, name, ean);
    }

    @NonNull
    @Override
    public String getIdentifier() {
        return super.getIdentifier();
    }

    @NonNull
    @Override
    public String getBrand() {
        return super.getBrand();
    }

    @NonNull
    @Override
    public String getName() {
        return super.getName();
    }

    @Nullable
    @Override
    public String getEan() {
        // The value is null whenever setEan was never called on the builder.
        return super.getEan();
    }

    public static class Builder {

        @NonNull
        private String identifier;

        @NonNull
        private String brand;

        @NonNull
        private String name;

        @Nullable
        private String ean;

        public Builder(@NonNull String identifier, @NonNull String brand, @NonNull String name) {
            this.identifier = identifier;
            this.brand = brand;
            this.name = name;
        }

        /**
         * The parameter is marked non-null, but the field stays null until this is called. The
         * method returns the builder so calls can be chained.
         */
        public Builder setEan(@NonNull String ean) {
            this.ean = ean;
            return this;
        }

        /**
         * Each call creates a new query from the builder's current values, so one builder can
         * produce several queries.
         */
        public ProductQuery build() {
            return new ProductQuery(identifier, brand, name, ean);
        }
    }
}
