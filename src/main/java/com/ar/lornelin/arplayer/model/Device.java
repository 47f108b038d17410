/*
 * Gson-mapped device description: UUID, name, model, locale and a nested system object whose name
 * defaults to "Android". equals and hashCode cover every field, comparing the system by its name
 * and version, since SystemInfo has no equals of its own.
 */
package com.ar.lornelin.arplayer.model;

import com.google.gson.annotations.SerializedName;

public class Device {
  @SerializedName("uuid")
  String uuid;
  @SerializedName("name")
  String name;
  @SerializedName("model")
  String model;
  @SerializedName("system")
  SystemInfo system;
  @SerializedName("locale")
  String locale;

  /**
   * Used by Gson when decoding stored JSON; fields stay null until filled from it.
   */
  public Device() {
  }


  /**
   * The parameter order differs from the fields: systemVersion goes into the nested SystemInfo and
   * name comes fourth.
   */
  public Device(String uuid,
                String systemVersion,
                String model,
                String name,
                String locale) {
    this.uuid = uuid;
    this.name = name;
    this.model = model;
    this.system = new SystemInfo(systemVersion);
    this.locale = locale;
  }

  @Override
  public String toString() {
    return "Device{" +
        "uuid='" + uuid + '\'' +
        ", name='" + name + '\'' +
        ", model='" + model + '\'' +
        ", locale='" + locale + '\'' +
        ", system=" + system +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Device device = (Device) o;

    if (uuid != null ? !uuid.equals(device.uuid) : device.uuid != null) return false;
    if (name != null ? !name.equals(device.name) : device.name != null) return false;
    // Passes only when both system objects are null or both are non-null, so the checks below can
    // read device.system without a null check.
    if (system == null ? device.system != null : device.system == null) return false;
    if (system != null && (system.getName() != null ?
        !system.getName().equals(device.system.getName()) : device.system.getName() != null))
      return false;
    if (system != null && (system.getVersion() != null ?
        !system.getVersion().equals(device.system.getVersion()) : device.system.getVersion() != null))
      return false;
    if (model != null ? !model.equals(device.model) : device.model != null) return false;
    return locale != null ? locale.equals(device.locale) : device.locale == null;
  }

  @Override
  public int hashCode() {
    int result = uuid != null ? uuid.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    // Hashes the same system name and version that equals compares, so equal devices get equal
    // hashes; a null system adds 0 for both.
    result = 31 * result + (system != null && system.getName() != null ? system.getName().hashCode() : 0);
    result = 31 * result + (system != null && system.getVersion() != null ? system.getVersion().hashCode() : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (locale != null ? locale.hashCode() : 0);
    return result;
  }

  /**
   * Inner class that Gson writes as {"name":"Android","version":...}.
   */
  private class SystemInfo {
    @SerializedName("name")
    String name = "Android";
    @SerializedName("version")
    String version;

    SystemInfo(String version) {
      this.version = version;
    }

    public String getName() {
      return name;
    }

    public String getVersion() {
      return version;
    }

    @Override
    public String toString() {
      return "System{" +
          "name='" + name + '\'' +
          ", version='" + version + '\'' +
          '}';
    }
  }
}
