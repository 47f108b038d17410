/*
 * Model3D holds one 3D model record as JSON data mapped onto fields by Gson, with each field tied
 * to a snake_case key through @SerializedName. The nested Thumbnail, Dimension, Model3DFile and
 * DisplayConfiguration objects are filled from nested JSON objects of the same payload. Two local
 * flags, bookmark and history, have no JSON key and start as FALSE in the constructor. toString,
 * equals and hashCode all read values through the getters rather than the fields, and equals and
 * hashCode cover the same twenty-five values in the same order, so the two stay consistent.
 */
package com.ar.lornelin.arplayer.model;

import java.util.Date;

import persistence.base.PersistentObject;

public class Model3D extends PersistentObject
{
    /**
     * Unique id string; it is the first value checked in equals and the seed value of hashCode.
     */
    @com.google.gson.annotations.SerializedName("uuid")
    String uuid;
    @com.google.gson.annotations.SerializedName("name")
    String name;
    @com.google.gson.annotations.SerializedName("model_url")
    String modelUrl;
    @com.google.gson.annotations.SerializedName("author")
    String author;
    @com.google.gson.annotations.SerializedName("category")
    String category;
    @com.google.gson.annotations.SerializedName("description")
    String description;
    @com.google.gson.annotations.SerializedName("tags")
    String tags;
    /**
     * Boxed Boolean, so a key missing from the JSON leaves null, and equals treats null as
     * different from FALSE.
     */
    @com.google.gson.annotations.SerializedName("is_public")
    Boolean isPublic;
    @com.google.gson.annotations.SerializedName("is_enabled")
    Boolean isEnabled;
    @com.google.gson.annotations.SerializedName("placement")
    String placement;
    @com.google.gson.annotations.SerializedName("owner_username")
    String ownerUsername;
    @com.google.gson.annotations.SerializedName("owner_uuid")
    String ownerUuid;
    @com.google.gson.annotations.SerializedName("owner_google_analytics_id")
    String ownerGoogleAnalyticsId;
    @com.google.gson.annotations.SerializedName("website_url")
    String websiteUrl;
    @com.google.gson.annotations.SerializedName("watermark_url")
    String watermarkUrl;
    @com.google.gson.annotations.SerializedName("created_at")
    Date createdAt;
    @com.google.gson.annotations.SerializedName("updated_at")
    Date updatedAt;
    @com.google.gson.annotations.SerializedName("processing_state")
    String processingState;
    /**
     * Nested objects are parsed into their own model classes, and their equals and hashCode decide
     * how this object compares.
     */
    @com.google.gson.annotations.SerializedName("small_thumbnail")
    Thumbnail smallThumbnail;
    @com.google.gson.annotations.SerializedName("large_thumbnail")
    Thumbnail largeThumbnail;
    @com.google.gson.annotations.SerializedName("computed_dimension")
    Dimension computedDimension;
    @com.google.gson.annotations.SerializedName("model3d_file")
    Model3DFile model3dFile;
    @com.google.gson.annotations.SerializedName("display_configuration")
    DisplayConfiguration displayConfiguration;
    Boolean bookmark;
    Boolean history;

    /**
     * Gson uses a no-argument constructor when a class declares one, so a parsed Model3D also gets
     * the FALSE defaults for any flag missing from the JSON.
     */
    public Model3D()
    {
        // The check is true only when the runtime class is a subclass implementing Realm's
        // RealmObjectProxy, and the object context is injected before the setters below run.
        if (this instanceof io.realm.internal.RealmObjectProxy)
        {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }

        // Defaults go through the setters rather than the fields, so a subclass that overrides the
        // setters receives these writes.
        setBookmark(Boolean.FALSE);
        setHistory(Boolean.FALSE);
    }

    @Override
    public String toString()
    {
        // String concatenation prints null values as the text null, and nested objects and Dates
        // appear through their own toString.
        return "Model3D{" +
                "uuid='" + getUuid() + '\'' +
                ", name='" + getName() + '\'' +
                ", modelUrl='" + getModelUrl() + '\'' +
                ", author='" + getAuthor() + '\'' +
                ", category='" + getCategory() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", tags='" + getTags() + '\'' +
                ", isPublic=" + getIsPublic() +
                ", isEnabled=" + getIsEnabled() +
                ", placement='" + getPlacement() + '\'' +
                ", ownerUsername='" + getOwnerUsername() + '\'' +
                ", ownerUuid='" + getOwnerUuid() + '\'' +
                ", ownerGoogleAnalyticsId='" + getOwnerGoogleAnalyticsId() + '\'' +
                ", websiteUrl='" + getWebsiteUrl() + '\'' +
                ", watermarkUrl='" + getWatermarkUrl() + '\'' +
                ", createdAt=" + getCreatedAt() +
                ", updatedAt=" + getUpdatedAt() +
                ", processingState='" + getProcessingState() + '\'' +
                ", smallThumbnail=" + getSmallThumbnail() +
                ", largeThumbnail=" + getLargeThumbnail() +
                ", computedDimension=" + getComputedDimension() +
                ", model3DFile=" + getModel3dFile() +
                ", displayConfiguration=" + getDisplayConfiguration() +
                ", bookmark=" + getBookmark() +
                ", history=" + getHistory() +
                '}';
    }

    /**
     * Compares all twenty-five values through the getters and returns false at the first mismatch,
     * in the same order hashCode combines them.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Exact class match rather than instanceof, so a subclass instance, such as a Realm proxy,
        // never equals a plain Model3D even when every value matches.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Model3D model3D = (Model3D)o;

        // Null-safe pattern used for every value below: two nulls count as equal, and null against
        // a non-null value counts as unequal.
        if (getUuid() != null ? !getUuid().equals(model3D.getUuid()) : model3D.getUuid() != null)
        {
            return false;
        }

        if (getName() != null ? !getName().equals(model3D.getName()) : model3D.getName() != null)
        {
            return false;
        }

        if (getModelUrl() != null ? !getModelUrl().equals(model3D.getModelUrl()) : model3D.getModelUrl() != null)
        {
            return false;
        }

        if (getAuthor() != null ? !getAuthor().equals(model3D.getAuthor()) : model3D.getAuthor() != null)
        {
            return false;
        }

        if (getCategory() != null ? !getCategory().equals(model3D.getCategory()) : model3D.getCategory() != null)
        {
            return false;
        }

        if (getDescription() != null ? !getDescription().equals(model3D.getDescription()) : model3D.getDescription() != null)
        {
            return false;
        }

        if (getTags() != null ? !getTags().equals(model3D.getTags()) : model3D.getTags() != null)
        {
            return false;
        }

        if (getIsPublic() != null ? !getIsPublic().equals(model3D.getIsPublic()) : model3D.getIsPublic() != null)
        {
            return false;
        }

        if (getIsEnabled() != null ? !getIsEnabled().equals(model3D.getIsEnabled()) : model3D.getIsEnabled() != null)
        {
            return false;
        }

        if (getPlacement() != null ? !getPlacement().equals(model3D.getPlacement()) : model3D.getPlacement() != null)
        {
            return false;
        }

        if (getOwnerUsername() != null ? !getOwnerUsername().equals(model3D.getOwnerUsername()) : model3D.getOwnerUsername() != null)
        {
            return false;
        }

        if (getOwnerUuid() != null ? !getOwnerUuid().equals(model3D.getOwnerUuid()) : model3D.getOwnerUuid() != null)
        {
            return false;
        }

        if (getOwnerGoogleAnalyticsId() != null ? !getOwnerGoogleAnalyticsId().equals(model3D.getOwnerGoogleAnalyticsId()) : model3D.getOwnerGoogleAnalyticsId() != null)
        {
            return false;
        }

        if (getWebsiteUrl() != null ? !getWebsiteUrl().equals(model3D.getWebsiteUrl()) : model3D.getWebsiteUrl() != null)
        {
            return false;
        }

        if (getWatermarkUrl() != null ? !getWatermarkUrl().equals(model3D.getWatermarkUrl()) : model3D.getWatermarkUrl() != null)
        {
            return false;
        }

        if (getCreatedAt() != null ? !getCreatedAt().equals(model3D.getCreatedAt()) : model3D.getCreatedAt() != null)
        {
            return false;
        }

        if (getUpdatedAt() != null ? !getUpdatedAt().equals(model3D.getUpdatedAt()) : model3D.getUpdatedAt() != null)
        {
            return false;
        }

        if (getProcessingState() != null ? !getProcessingState().equals(model3D.getProcessingState()) : model3D.getProcessingState() != null)
        {
            return false;
        }

        // Nested objects are compared with their own equals, so for example two thumbnails match
        // only if url, width and height all match.
        if (getSmallThumbnail() != null ? !getSmallThumbnail().equals(model3D.getSmallThumbnail()) : model3D.getSmallThumbnail() != null)
        {
            return false;
        }

        if (getLargeThumbnail() != null ? !getLargeThumbnail().equals(model3D.getLargeThumbnail()) : model3D.getLargeThumbnail() != null)
        {
            return false;
        }

        if (getComputedDimension() != null ? !getComputedDimension().equals(model3D.getComputedDimension()) : model3D.getComputedDimension() != null)
        {
            return false;
        }

        if (getModel3dFile() != null ? !getModel3dFile().equals(model3D.getModel3dFile()) : model3D.getModel3dFile() != null)
        {
            return false;
        }

        if (getDisplayConfiguration() != null ? !getDisplayConfiguration().equals(model3D.getDisplayConfiguration()) : model3D.getDisplayConfiguration() != null)
        {
            return false;
        }

        // The local bookmark and history flags take part too, so two copies of the same server
        // record differ once one of them is bookmarked.
        if (getBookmark() != null ? !getBookmark().equals(model3D.getBookmark()) : model3D.getBookmark() != null)
        {
            return false;
        }

        return getHistory() != null ? getHistory().equals(model3D.getHistory()) : model3D.getHistory() == null;
    }

    @Override
    public int hashCode()
    {
        // Seeds the hash with the uuid hash, or 0 when uuid is null.
        int result = getUuid() != null ? getUuid().hashCode() : 0;

        // Each step multiplies the running value by 31 and adds the next hash, with 0 for null,
        // and int overflow wraps silently.
        result = 31 * result + (getName() != null ? getName().hashCode() : 0);
        result = 31 * result + (getModelUrl() != null ? getModelUrl().hashCode() : 0);
        result = 31 * result + (getAuthor() != null ? getAuthor().hashCode() : 0);
        result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getTags() != null ? getTags().hashCode() : 0);
        result = 31 * result + (getIsPublic() != null ? getIsPublic().hashCode() : 0);
        result = 31 * result + (getIsEnabled() != null ? getIsEnabled().hashCode() : 0);
        result = 31 * result + (getPlacement() != null ? getPlacement().hashCode() : 0);
        result = 31 * result + (getOwnerUsername() != null ? getOwnerUsername().hashCode() : 0);
        result = 31 * result + (getOwnerUuid() != null ? getOwnerUuid().hashCode() : 0);
        result = 31 * result + (getOwnerGoogleAnalyticsId() != null ? getOwnerGoogleAnalyticsId().hashCode() : 0);
        result = 31 * result + (getWebsiteUrl() != null ? getWebsiteUrl().hashCode() : 0);
        result = 31 * result + (getWatermarkUrl() != null ? getWatermarkUrl().hashCode() : 0);
        result = 31 * result + (getCreatedAt() != null ? getCreatedAt().hashCode() : 0);
        result = 31 * result + (getUpdatedAt() != null ? getUpdatedAt().hashCode() : 0);
        result = 31 * result + (getProcessingState() != null ? getProcessingState().hashCode() : 0);
        result = 31 * result + (getSmallThumbnail() != null ? getSmallThumbnail().hashCode() : 0);
        result = 31 * result + (getLargeThumbnail() != null ? getLargeThumbnail().hashCode() : 0);
        result = 31 * result + (getComputedDimension() != null ? getComputedDimension().hashCode() : 0);
        result = 31 * result + (getModel3dFile() != null ? getModel3dFile().hashCode() : 0);
        result = 31 * result + (getDisplayConfiguration() != null ? getDisplayConfiguration().hashCode() : 0);
        // With the constructor defaults, bookmark and history are FALSE, whose Boolean hash is
        // 1237, so each of the last two steps computes 31 * result + 1237.
        result = 31 * result + (getBookmark() != null ? getBookmark().hashCode() : 0);
        result = 31 * result + (getHistory() != null ? getHistory().hashCode() : 0);

        return result;
    }

    /**
     * Returns exactly what getUuid returns, so it follows any override of that getter.
     */
    public String getUuidAlias()
    {
        return getUuid();
    }

    /**
     * Delegates to getModelUrl with no change to the value.
     */
    public String getModelUrlAlias()
    {
        return getModelUrl();
    }

    /**
     * Delegates to getComputedDimension; null passes straight through.
     */
    public Dimension getComputedDimensionAlias()
    {
        return getComputedDimension();
    }

    /**
     * Delegates to getDisplayConfiguration; null passes straight through.
     */
    public DisplayConfiguration getDisplayConfigurationAlias()
    {
        return getDisplayConfiguration();
    }

    public DisplayConfiguration getDisplayConfiguration()
    {
        return displayConfiguration;
    }

    public Boolean getBookmark()
    {
        return bookmark;
    }

    public Boolean getHistory()
    {
        return history;
    }

    /**
     * bookmark and history are the only values with setters, so the JSON-mapped values change only
     * through deserialization or direct field access within the package.
     */
    public void setBookmark(Boolean bookmark)
    {
        this.bookmark = bookmark;
    }

    public void setHistory(Boolean history)
    {
        this.history = history;
    }

    public String getUuid()
    {
        return uuid;
    }

    public String getName()
    {
        return name;
    }

    public String getModelUrl()
    {
        return modelUrl;
    }

    public String getAuthor()
    {
        return author;
    }

    public String getCategory()
    {
        return category;
    }

    public String getDescription()
    {
        return description;
    }

    public String getTags()
    {
        return tags;
    }

    public Boolean getIsPublic()
    {
        return isPublic;
    }

    public Boolean getIsEnabled()
    {
        return isEnabled;
    }

    public String getPlacement()
    {
        return placement;
    }

    public String getOwnerUsername()
    {
        return ownerUsername;
    }

    public String getOwnerUuid()
    {
        return ownerUuid;
    }

    public String getOwnerGoogleAnalyticsId()
    {
        return ownerGoogleAnalyticsId;
    }

    public String getWebsiteUrl()
    {
        return websiteUrl;
    }

    public String getWatermarkUrl()
    {
        return watermarkUrl;
    }

    public Date getCreatedAt()
    {
        return createdAt;
    }

    public Date getUpdatedAt()
    {
        return updatedAt;
    }

    public String getProcessingState()
    {
        return processingState;
    }

    public Thumbnail getSmallThumbnail()
    {
        return smallThumbnail;
    }

    public Thumbnail getLargeThumbnail()
    {
        return largeThumbnail;
    }

    public Dimension getComputedDimension()
    {
        return computedDimension;
    }

    public Model3DFile getModel3dFile()
    {
        return model3dFile;
    }
}
