/*
 * ProductDataModel holds one product record read from JSON by Gson, which maps each field to its
 * snake_case key and parses the nested model3d object into a Model3D. It exposes the product
 * values through the Product interface. Unlike the Realm-backed model classes, it has no proxy
 * check in a constructor, and its toString, equals and hashCode read the fields directly rather
 * than through getters. equals and hashCode cover the same nine fields in the same order, and both
 * pass the nested Model3D to that class's own equals and hashCode.
 */
package com.ar.lornelin.arplayer.model;

import com.ar.lornelin.arplayer.Product;

import java.util.Date;

public class ProductDataModel implements Product
{
    /**
     * JSON key is "id", not "productId"; it has no getter here and is read only by toString,
     * equals and hashCode.
     */
    @com.google.gson.annotations.SerializedName("id")
    Long productId;
    @com.google.gson.annotations.SerializedName("identifier")
    String identifier;
    @com.google.gson.annotations.SerializedName("ean")
    String ean;
    @com.google.gson.annotations.SerializedName("brand")
    String brand;
    @com.google.gson.annotations.SerializedName("name")
    String name;
    @com.google.gson.annotations.SerializedName("model_number")
    String modelNumber;
    @com.google.gson.annotations.SerializedName("created_at")
    Date createdAt;
    @com.google.gson.annotations.SerializedName("updated_at")
    Date updatedAt;
    /**
     * Nested 3D model; it may be null when the JSON has no model3d object, and equals and hashCode
     * handle that null.
     */
    @com.google.gson.annotations.SerializedName("model3d")
    Model3D model3d;

    @Override
    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * identifier is the only field with a setter, so the other values are set only by
     * deserialization or direct field access within the package.
     */
    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }

    @Override
    public String getEan()
    {
        return ean;
    }

    @Override
    public String getBrand()
    {
        return brand;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getModelNumber()
    {
        return modelNumber;
    }

    public Model3D getModel3d()
    {
        return model3d;
    }

    @Override
    public String toString()
    {
        // The labels "id" and "model3D" differ from the field names productId and model3d, and the
        // nested model prints through Model3D.toString.
        return "ProductDataModel{" +
                "id=" + productId +
                ", identifier='" + identifier + '\'' +
                ", ean='" + ean + '\'' +
                ", brand='" + brand + '\'' +
                ", name='" + name + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", createdAt=" + createdAt +
                ", updatedAt=" + updatedAt +
                ", model3D=" + model3d +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Exact class match, so an instance of a subclass or of another Product implementation
        // never equals this one.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ProductDataModel that = (ProductDataModel)o;

        // Null-safe check: two null ids count as equal, and a null id against a set id counts as
        // unequal.
        if (productId != null ? !productId.equals(that.productId) : that.productId != null)
        {
            return false;
        }

        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null)
        {
            return false;
        }

        if (ean != null ? !ean.equals(that.ean) : that.ean != null)
        {
            return false;
        }

        if (brand != null ? !brand.equals(that.brand) : that.brand != null)
        {
            return false;
        }

        if (name != null ? !name.equals(that.name) : that.name != null)
        {
            return false;
        }

        if (modelNumber != null ? !modelNumber.equals(that.modelNumber) : that.modelNumber != null)
        {
            return false;
        }

        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null)
        {
            return false;
        }

        if (updatedAt != null ? !updatedAt.equals(that.updatedAt) : that.updatedAt != null)
        {
            return false;
        }

        // The last step delegates to Model3D.equals, which compares its twenty-five values and
        // nested objects, so two products with the same id still differ if their embedded models
        // differ.
        return model3d != null ? model3d.equals(that.model3d) : that.model3d == null;
    }

    @Override
    public int hashCode()
    {
        int result = productId != null ? productId.hashCode() : 0;

        result = 31 * result + (identifier != null ? identifier.hashCode() : 0);
        result = 31 * result + (ean != null ? ean.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (modelNumber != null ? modelNumber.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (updatedAt != null ? updatedAt.hashCode() : 0);
        // Folds in Model3D.hashCode, which in turn folds in its nested thumbnails, dimension, file
        // and display configuration.
        result = 31 * result + (model3d != null ? model3d.hashCode() : 0);

        return result;
    }
}
