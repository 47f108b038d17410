/*
 * Persisted, Gson-mapped measurement limit made of a unit string and a maximum. The ...Name and
 * ...Value getters return the same values as the plain getters, and equals and hashCode read both
 * fields through those getters.
 */
package com.ar.lornelin.arplayer.model;

import com.google.gson.annotations.SerializedName;

import persistence.model.PersistedObject;

public class Dimension extends PersistedObject {
  @SerializedName("unit")
  String unit;
  @SerializedName("max")
  Float max;

  public Dimension() {
  }

  public String getUnit() {
    return unit;
  }

  public String getUnitName() {
    return getUnit();
  }

  public Float getMax() {
    return max;
  }

  public Float getMaxValue() {
    return getMax();
  }

  @Override
  public String toString() {
    return "Dimension{" +
        "unit='" + getUnit() + '\'' +
        ", max=" + getMax() +
        '}';
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Dimension dimension = (Dimension) o;

    if (getUnit() != null ? !getUnit().equals(dimension.getUnit()) : dimension.getUnit() != null)
      return false;
    // Float.equals compares bit patterns, so NaN equals NaN while 0.0f and -0.0f differ and hash
    // differently.
    return getMax() != null ? getMax().equals(dimension.getMax()) : dimension.getMax() == null;
  }

  @Override
  public int hashCode() {
    int result = (getUnit() != null ? getUnit().hashCode() : 0);
    result = 31 * result + (getMax() != null ? getMax().hashCode() : 0);
    return result;
  }
}
