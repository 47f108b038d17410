/*
 * Describes the product being viewed and turns it into JavaScript call strings for the SDK's web
 * pages. The getters return "" for null fields, while the two builders read the fields directly
 * and pass each through jsString, which escapes it for use inside a double-quoted literal.
 * toConnectString and toSetupArenaParamsString also pull platform, version, affiliate id and key
 * from PersonaliManager. The arena string adds the stored user id and the retailer fields of a
 * PersonaliArenaDisplayConfig, so all of these must be set before building.
 */
package com.vallavio.sdk.models;

import com.vallavio.sdk.managers.PersonaliDataManager;
import com.vallavio.sdk.managers.PersonaliLog;
import com.vallavio.sdk.managers.PersonaliManager;

import java.io.Serializable;

import org.json.JSONObject;

public class PersonaliProduct implements Serializable {

    /**
     * Kept as text and sent unchanged as productPrice and in hub reports.
     */
    public String price;
    public String title;
    public String brand;
    public String sku;
    public String category;
    public String manufacturer;
    public String imageURL;
    public String shipping;
    public String flex1;
    public String flex2;
    public String flex3;
    public String flex4;

    /**
     * Each getter maps null to "", which the hub relies on when filling report params.
     */
    public String getFlex4() {
        return (flex4 == null) ? "" : flex4;
    }

    public void setFlex4(String flex4) {
        this.flex4 = flex4;
    }

    public String getPrice() {
        return (price == null) ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrand() {
        return (brand == null) ? "" : brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSku() {
        return (sku == null) ? "" : sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getCategory() {
        return (category == null) ? "" : category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getManufacturer() {
        return (manufacturer == null) ? "" : manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getImageURL() {
        return (imageURL == null) ? "" : imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getShipping() {
        return (shipping == null) ? "" : shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getFlex1() {
        return (flex1 == null) ? "" : flex1;
    }

    public void setFlex1(String flex1) {
        this.flex1 = flex1;
    }

    public String getFlex2() {
        return (flex2 == null) ? "" : flex2;
    }

    public void setFlex2(String flex2) {
        this.flex2 = flex2;
    }

    public String getFlex3() {
        return (flex3 == null) ? "" : flex3;
    }

    public void setFlex3(String flex3) {
        this.flex3 = flex3;
    }

    /**
     * Produces connect({...}); with every value escaped and debug fixed at "0". For example, sku
     * A"1 is written as "sku":"A\"1", which keeps the literal valid.
     */
    public String toConnectString() {
        return String.format("connect({\"flex1\":\"%s\",\"productPrice\":\"%s\",\"brand\":\"%s\"," +
                "\"category\":\"%s\",\"flex4\":\"%s\",\"platform\":\"%s\"," + //Device type
                "\"sku\":\"%s\",\"flex2\":\"%s\",\"debug\":\"0\",\"version\":\"%s\"," +
                "\"affiliateId\":\"%s\",\"flex3\":\"%s\",\"affiliateKey\":\"%s\"});",
                jsString(flex1), jsString(price), jsString(brand), jsString(category), jsString(flex4),
                jsString(PersonaliManager.getInstance().getPlatform()), jsString(sku), jsString(flex2),
                jsString(PersonaliManager.getInstance().getSdkVersion()), jsString(PersonaliManager.getInstance().getAffiliateId()),
                jsString(flex3), jsString(PersonaliManager.getInstance().getAffiliateKey()));
    }

    /**
     * JSONObject.quote returns the value escaped and wrapped in quotes, and the substring drops
     * those outer quotes because the templates supply their own. For example, He said "hi" quotes
     * to "He said \"hi\"" and is returned as He said \"hi\"; null becomes the empty string.
     */
    private static String jsString(String value) {
        String quoted = JSONObject.quote(value == null ? "" : value);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * Returns "" when displayConfig is null.
     */
    public String toSetupArenaParamsString(PersonaliArenaDisplayConfig displayConfig) {
        if (displayConfig == null) {
            return "";
        }

        // The user id is sent both as retailer_visitor and as externalId.
        String userUID = PersonaliDataManager.getInstance().getUserUID();

        String paramsString = "";
        try {
            // Several values are fixed: debug is "false", merchantPhone, baseUrl and cartUrl are
            // constants, and distribution and sample_group are empty. sku and price also fill
            // e_sku and e_productPrice. merchantId is the only unquoted and unescaped value, so a
            // null retailerId is written as the bare word null.
            paramsString = String.format("setupArenaJSON({\"e_sku\":\"%s\",\"flex3\":\"%s\",\"debug\":\"%s\",\"sku\":\"%s\"," +
                            "\"deviceType\":\"%s\",\"productPrice\":\"%s\",\"productShipping\":\"%s\",\"merchantPhone\":\"000-000-000\",\"flex2\":\"%s\"," +
                            "\"retailer_visitor\":\"%s\",\"flex1\":\"%s\",\"productBrand\":\"%s\",\"baseUrl\":\"http:\\/\\/plugin.vendor.example\"," +
                            "\"locale\":\"%s\",\"affiliateId\":\"%s\",\"distribution\":\"\",\"merchantId\":%s,\"merchantName\":\"%s\"," +
                            "\"productTitle\":\"%s\",\"manufacturer_name\":\"%s\",\"productImgUrl\":\"%s\"," +
                            "\"externalId\":\"%s\",\"sample_group\":\"\",\"authenticationKey\":\"%s\",\"cartUrl\":\"%s\"," +
                            "\"barMax\":\"%s\",\"flex4\":\"%s\",\"barHigh\":\"%s\",\"merchantLogoUrl\":\"%s\"," +
                            "\"categoryId\":\"%s\",\"e_productPrice\":\"%s\"});\n",
                    jsString(sku), jsString(flex3), "false", jsString(sku),
                    jsString(PersonaliManager.getInstance().getPlatform()), jsString(price), jsString(shipping), jsString(flex2),
                    jsString(userUID), jsString(flex1), jsString(brand),
                    jsString(displayConfig.locale), jsString(PersonaliManager.getInstance().getAffiliateId()), displayConfig.retailerId,
                    jsString(displayConfig.retailerName), jsString(title), jsString(manufacturer), jsString(imageURL),
                    jsString(userUID), jsString(PersonaliManager.getInstance().getAffiliateKey()), "http:\\/\\/shop.example",
                    jsString(displayConfig.barMax), jsString(flex4), jsString(displayConfig.barHigh), jsString(displayConfig.retailerLogoUrl),
                    jsString(category), jsString(price)
            );
        } catch (Exception e) {
            // LogException does nothing, so a formatting failure only returns the empty string.
            PersonaliLog.LogException(this.toString(), e);
        }

        return paramsString;
    }

}
