/*
 * Thumbnail holds one image entry, with a url plus integer width and height, read from JSON by
 * Gson and used for the small and large thumbnails of a Model3D. equals and hashCode both read the
 * three values through the getters, in the same order.
 */
package com.ar.lornelin.arplayer.model;

import persistence.base.PersistentObject;

public class Thumbnail extends PersistentObject
{
    @com.google.gson.annotations.SerializedName("url")
    String url;
    @com.google.gson.annotations.SerializedName("width")
    Integer width;
    @com.google.gson.annotations.SerializedName("height")
    Integer height;

    /**
     * Injects the Realm object context only when the runtime class is a RealmObjectProxy subclass.
     */
    public Thumbnail()
    {
        if (this instanceof io.realm.internal.RealmObjectProxy)
        {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString()
    {
        return "Thumbnail{" +
                "url='" + getUrl() + '\'' +
                ", width=" + getWidth() +
                ", height=" + getHeight() +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Exact class match, so a subclass instance never equals a plain Thumbnail.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Thumbnail thumbnail = (Thumbnail)o;

        if (getUrl() != null ? !getUrl().equals(thumbnail.getUrl()) : thumbnail.getUrl() != null)
        {
            return false;
        }

        if (getWidth() != null ? !getWidth().equals(thumbnail.getWidth()) : thumbnail.getWidth() != null)
        {
            return false;
        }

        // Null-safe final check: a null height matches only another null height.
        return getHeight() != null ? getHeight().equals(thumbnail.getHeight()) : thumbnail.getHeight() == null;
    }

    @Override
    public int hashCode()
    {
        // Example: url null, width 2, height 3 give 0, then 31 * 0 + 2 = 2, then 31 * 2 + 3 = 65,
        // since Integer.hashCode is the int value itself.
        int result = getUrl() != null ? getUrl().hashCode() : 0;

        result = 31 * result + (getWidth() != null ? getWidth().hashCode() : 0);
        result = 31 * result + (getHeight() != null ? getHeight().hashCode() : 0);

        return result;
    }

    public String getUrl()
    {
        return url;
    }

    public Integer getWidth()
    {
        return width;
    }

    public Integer getHeight()
    {
        return height;
    }
}
