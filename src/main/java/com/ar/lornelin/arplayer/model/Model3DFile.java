/*
 * Model3DFile holds the nested file record of a Model3D: its uuid and the owner's uuid, both read
 * from JSON by Gson. Its equals and hashCode use both values, so Model3D.equals counts two files
 * as equal only when both ids match.
 */
package com.ar.lornelin.arplayer.model;

import persistence.base.PersistentObject;

public class Model3DFile extends PersistentObject
{
    @com.google.gson.annotations.SerializedName("uuid")
    String uuid;
    @com.google.gson.annotations.SerializedName("owner_uuid")
    String ownerUuid;

    /**
     * Injects the Realm object context only when the runtime class is a RealmObjectProxy subclass.
     */
    public Model3DFile()
    {
        if (this instanceof io.realm.internal.RealmObjectProxy)
        {
            ((io.realm.internal.RealmObjectProxy)this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString()
    {
        return "Model3DFile{" +
                "uuid='" + getUuid() + '\'' +
                ", ownerUuid='" + getOwnerUuid() + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        // Exact class match, so a subclass instance never equals a plain Model3DFile.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        Model3DFile model3DFile = (Model3DFile)o;

        if (getUuid() != null ? !getUuid().equals(model3DFile.getUuid()) : model3DFile.getUuid() != null)
        {
            return false;
        }

        return getOwnerUuid() != null ? getOwnerUuid().equals(model3DFile.getOwnerUuid()) : model3DFile.getOwnerUuid() == null;
    }

    @Override
    public int hashCode()
    {
        // Example: uuid null and ownerUuid null give 0, then 31 * 0 + 0 = 0.
        int result = getUuid() != null ? getUuid().hashCode() : 0;

        result = 31 * result + (getOwnerUuid() != null ? getOwnerUuid().hashCode() : 0);

        return result;
    }

    public String getUuid()
    {
        return uuid;
    }

    public String getOwnerUuid()
    {
        return ownerUuid;
    }
}
