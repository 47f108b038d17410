/*
 * Persisted, Gson-mapped display settings for a model: an initial position with its unit, scale
 * and rotation, flags fixing each of them, rendering switches for culling, lights, shadows,
 * environment and bump maps and fog, an animation autorun flag, and whether fit-to-view was
 * computed. Every field is boxed, so a key missing from the JSON stays null. Each ...Value getter
 * returns the same boxed value as its plain getter, and toString, equals and hashCode read all
 * nineteen fields through the getters.
 */
package com.ar.lornelin.arplayer.model;

import com.google.gson.annotations.SerializedName;

import persistence.model.PersistedObject;

public class DisplayConfiguration extends PersistedObject {
  /**
   * Boolean rather than boolean: null means the JSON gave no value, which is distinct from false.
   */
  @SerializedName("is_fit_to_view_computed")
  Boolean fitToViewComputed;
  /**
   * The three position coordinates share the unit held in initialPositionUnit; no conversion is
   * done here.
   */
  @SerializedName("initial_position_x")
  Float initialPositionX;
  @SerializedName("initial_position_y")
  Float initialPositionY;
  @SerializedName("initial_position_z")
  Float initialPositionZ;
  @SerializedName("initial_position_unit")
  String initialPositionUnit;
  /**
   * A single scale factor, not one per axis.
   */
  @SerializedName("initial_scale")
  Float initialScale;
  /**
   * One rotation value per axis, each nullable like the position coordinates.
   */
  @SerializedName("initial_rotation_x")
  Float initialRotationX;
  @SerializedName("initial_rotation_y")
  Float initialRotationY;
  @SerializedName("initial_rotation_z")
  Float initialRotationZ;
  /**
   * The three ...Fixed flags pair with position, scale and rotation; this class stores them but
   * does not apply them.
   */
  @SerializedName("is_initial_position_fixed")
  Boolean initialPositionFixed;
  @SerializedName("is_initial_scale_fixed")
  Boolean initialScaleFixed;
  @SerializedName("is_initial_rotation_fixed")
  Boolean initialRotationFixed;
  /**
   * Rendering switches, each mapped to a JSON key of the form is_..._enabled or are_..._enabled.
   */
  @SerializedName("is_culling_enabled")
  Boolean cullingEnabled;
  @SerializedName("are_lights_enabled")
  Boolean lightsEnabled;
  @SerializedName("are_shadows_enabled")
  Boolean shadowsEnabled;
  @SerializedName("is_envmap_enabled")
  Boolean envmapEnabled;
  @SerializedName("is_bumpmap_enabled")
  Boolean bumpmapEnabled;
  @SerializedName("is_fog_enabled")
  Boolean fogEnabled;
  @SerializedName("is_animation_autorun")
  Boolean animationAutorun;

  /**
   * Leaves every field null until Gson fills it.
   */
  public DisplayConfiguration() {
  }

  /**
   * equals, hashCode and toString all go through these getters, so overriding one in a subclass
   * changes them too.
   */
  public Boolean getFitToViewComputed() {
    return fitToViewComputed;
  }

  /**
   * The ...Value getters return the boxed value unchanged, so they can return null; unboxing the
   * result into a primitive throws NullPointerException when the key was absent.
   */
  public Boolean getFitToViewComputedValue() {
    return getFitToViewComputed();
  }

  public Float getInitialPositionX() {
    return initialPositionX;
  }

  public Float getInitialPositionXValue() {
    return getInitialPositionX();
  }

  public Float getInitialPositionY() {
    return initialPositionY;
  }

  public Float getInitialPositionYValue() {
    return getInitialPositionY();
  }

  public Float getInitialPositionZ() {
    return initialPositionZ;
  }

  public Float getInitialPositionZValue() {
    return getInitialPositionZ();
  }

  public String getInitialPositionUnit() {
    return initialPositionUnit;
  }

  public String getInitialPositionUnitValue() {
    return getInitialPositionUnit();
  }

  public Float getInitialScale() {
    return initialScale;
  }

  public Float getInitialScaleValue() {
    return getInitialScale();
  }

  public Float getInitialRotationX() {
    return initialRotationX;
  }

  public Float getInitialRotationXValue() {
    return getInitialRotationX();
  }

  public Float getInitialRotationY() {
    return initialRotationY;
  }

  public Float getInitialRotationYValue() {
    return getInitialRotationY();
  }

  public Float getInitialRotationZ() {
    return initialRotationZ;
  }

  public Float getInitialRotationZValue() {
    return getInitialRotationZ();
  }

  /**
   * The is... getters return Boolean, not boolean, so a caller testing one in an if needs a null
   * check first.
   */
  public Boolean isInitialPositionFixed() {
    return initialPositionFixed;
  }

  public Boolean isInitialPositionFixedValue() {
    return isInitialPositionFixed();
  }

  public Boolean isInitialScaleFixed() {
    return initialScaleFixed;
  }

  public Boolean isInitialScaleFixedValue() {
    return isInitialScaleFixed();
  }

  public Boolean isInitialRotationFixed() {
    return initialRotationFixed;
  }

  public Boolean isInitialRotationFixedValue() {
    return isInitialRotationFixed();
  }

  public Boolean isCullingEnabled() {
    return cullingEnabled;
  }

  public Boolean isCullingEnabledValue() {
    return isCullingEnabled();
  }

  public Boolean areLightsEnabled() {
    return lightsEnabled;
  }

  public Boolean areLightsEnabledValue() {
    return areLightsEnabled();
  }

  public Boolean areShadowsEnabled() {
    return shadowsEnabled;
  }

  public Boolean areShadowsEnabledValue() {
    return areShadowsEnabled();
  }

  public Boolean isEnvmapEnabled() {
    return envmapEnabled;
  }

  public Boolean isEnvmapEnabledValue() {
    return isEnvmapEnabled();
  }

  public Boolean isBumpmapEnabled() {
    return bumpmapEnabled;
  }

  public Boolean isBumpmapEnabledValue() {
    return isBumpmapEnabled();
  }

  public Boolean isFogEnabled() {
    return fogEnabled;
  }

  public Boolean isFogEnabledValue() {
    return isFogEnabled();
  }

  public Boolean isAnimationAutorun() {
    return animationAutorun;
  }

  public Boolean isAnimationAutorunValue() {
    return isAnimationAutorun();
  }

  /**
   * Null fields print as "null", e.g. initialScale=null, and floats print in Java's default form.
   */
  @Override
  public String toString() {
    return "DisplayConfiguration{" +
        "isFitToViewComputed=" + getFitToViewComputed() +
        ", initialPositionX=" + getInitialPositionX() +
        ", initialPositionY=" + getInitialPositionY() +
        ", initialPositionZ=" + getInitialPositionZ() +
        ", initialPositionUnit='" + getInitialPositionUnit() + '\'' +
        ", initialScale=" + getInitialScale() +
        ", initialRotationX=" + getInitialRotationX() +
        ", initialRotationY=" + getInitialRotationY() +
        ", initialRotationZ=" + getInitialRotationZ() +
        ", isInitialPositionFixed=" + isInitialPositionFixed() +
        ", isInitialScaleFixed=" + isInitialScaleFixed() +
        ", isInitialRotationFixed=" + isInitialRotationFixed() +
        ", isCullingEnabled=" + isCullingEnabled() +
        ", areLightsEnabled=" + areLightsEnabled() +
        ", areShadowsEnabled=" + areShadowsEnabled() +
        ", isEnvmapEnabled=" + isEnvmapEnabled() +
        ", isBumpmapEnabled=" + isBumpmapEnabled() +
        ", isFogEnabled=" + isFogEnabled() +
        ", isAnimationAutorun=" + isAnimationAutorun() +
        '}';
  }

  /**
   * Compares all nineteen fields through the getters, each null-aware: two nulls match, a null and
   * a value do not.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass rather than instanceof, so a subclass instance never equals a plain
    // DisplayConfiguration.
    if (o == null || getClass() != o.getClass()) return false;

    DisplayConfiguration that = (DisplayConfiguration) o;

    if (getFitToViewComputed() != null ?
        !getFitToViewComputed().equals(that.getFitToViewComputed()) : that.getFitToViewComputed() != null)
      return false;
    // Float.equals compares bit patterns: NaN equals NaN, but 0.0f and -0.0f differ, matching how
    // they hash.
    if (getInitialPositionX() != null ?
        !getInitialPositionX().equals(that.getInitialPositionX()) : that.getInitialPositionX() != null)
      return false;
    if (getInitialPositionY() != null ?
        !getInitialPositionY().equals(that.getInitialPositionY()) : that.getInitialPositionY() != null)
      return false;
    if (getInitialPositionZ() != null ?
        !getInitialPositionZ().equals(that.getInitialPositionZ()) : that.getInitialPositionZ() != null)
      return false;
    if (getInitialPositionUnit() != null ?
        !getInitialPositionUnit().equals(that.getInitialPositionUnit()) : that.getInitialPositionUnit() != null)
      return false;
    if (getInitialScale() != null ?
        !getInitialScale().equals(that.getInitialScale()) : that.getInitialScale() != null)
      return false;
    if (getInitialRotationX() != null ?
        !getInitialRotationX().equals(that.getInitialRotationX()) : that.getInitialRotationX() != null)
      return false;
    if (getInitialRotationY() != null ?
        !getInitialRotationY().equals(that.getInitialRotationY()) : that.getInitialRotationY() != null)
      return false;
    if (getInitialRotationZ() != null ?
        !getInitialRotationZ().equals(that.getInitialRotationZ()) : that.getInitialRotationZ() != null)
      return false;
    // Boolean.equals compares values, so two separately decoded true values match.
    if (isInitialPositionFixed() != null ?
        !isInitialPositionFixed().equals(that.isInitialPositionFixed()) : that.isInitialPositionFixed() != null)
      return false;
    if (isInitialScaleFixed() != null ?
        !isInitialScaleFixed().equals(that.isInitialScaleFixed()) : that.isInitialScaleFixed() != null)
      return false;
    if (isInitialRotationFixed() != null ?
        !isInitialRotationFixed().equals(that.isInitialRotationFixed()) : that.isInitialRotationFixed() != null)
      return false;
    if (isCullingEnabled() != null ?
        !isCullingEnabled().equals(that.isCullingEnabled()) : that.isCullingEnabled() != null)
      return false;
    if (areLightsEnabled() != null ?
        !areLightsEnabled().equals(that.areLightsEnabled()) : that.areLightsEnabled() != null)
      return false;
    if (areShadowsEnabled() != null ?
        !areShadowsEnabled().equals(that.areShadowsEnabled()) : that.areShadowsEnabled() != null)
      return false;
    if (isEnvmapEnabled() != null ?
        !isEnvmapEnabled().equals(that.isEnvmapEnabled()) : that.isEnvmapEnabled() != null)
      return false;
    if (isBumpmapEnabled() != null ?
        !isBumpmapEnabled().equals(that.isBumpmapEnabled()) : that.isBumpmapEnabled() != null)
      return false;
    if (isFogEnabled() != null ?
        !isFogEnabled().equals(that.isFogEnabled()) : that.isFogEnabled() != null)
      return false;
    return isAnimationAutorun() != null ?
        isAnimationAutorun().equals(that.isAnimationAutorun()) : that.isAnimationAutorun() == null;
  }

  /**
   * Combines the same nineteen fields in the same order as equals, so equal objects get equal
   * hashes.
   */
  @Override
  public int hashCode() {
    // Null fields add 0, and Boolean hashes are 1231 for true and 1237 for false, so a
    // configuration with only fitToViewComputed = true starts at 1231 and is multiplied by 31 once
    // per later field.
    int result = (getFitToViewComputed() != null ? getFitToViewComputed().hashCode() : 0);
    // Each step is result = 31 * result + field hash, in int arithmetic that wraps on overflow.
    result = 31 * result + (getInitialPositionX() != null ? getInitialPositionX().hashCode() : 0);
    result = 31 * result + (getInitialPositionY() != null ? getInitialPositionY().hashCode() : 0);
    result = 31 * result + (getInitialPositionZ() != null ? getInitialPositionZ().hashCode() : 0);
    result = 31 * result + (getInitialPositionUnit() != null ? getInitialPositionUnit().hashCode() : 0);
    result = 31 * result + (getInitialScale() != null ? getInitialScale().hashCode() : 0);
    result = 31 * result + (getInitialRotationX() != null ? getInitialRotationX().hashCode() : 0);
    result = 31 * result + (getInitialRotationY() != null ? getInitialRotationY().hashCode() : 0);
    result = 31 * result + (getInitialRotationZ() != null ? getInitialRotationZ().hashCode() : 0);
    result = 31 * result + (isInitialPositionFixed() != null ? isInitialPositionFixed().hashCode() : 0);
    result = 31 * result + (isInitialScaleFixed() != null ? isInitialScaleFixed().hashCode() : 0);
    result = 31 * result + (isInitialRotationFixed() != null ? isInitialRotationFixed().hashCode() : 0);
    result = 31 * result + (isCullingEnabled() != null ? isCullingEnabled().hashCode(): 0);
    result = 31 * result + (areLightsEnabled() != null ? areLightsEnabled().hashCode() : 0);
    result = 31 * result + (areShadowsEnabled() != null ? areShadowsEnabled().hashCode() : 0);
    result = 31 * result + (isEnvmapEnabled() != null ? isEnvmapEnabled().hashCode() : 0);
    result = 31 * result + (isBumpmapEnabled() != null ? isBumpmapEnabled().hashCode() : 0);
    result = 31 * result + (isFogEnabled() != null ? isFogEnabled().hashCode() : 0);
    result = 31 * result + (isAnimationAutorun() != null ? isAnimationAutorun().hashCode() : 0);
    return result;
  }
}
