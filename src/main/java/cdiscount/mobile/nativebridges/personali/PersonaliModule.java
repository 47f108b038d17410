/*
 * Exposes the Personali SDK to JavaScript as "PersonaliReactManager". setProductData builds a
 * PersonaliButton for the current activity on its UI thread, gives it a product, and answers
 * through the callback once the SDK delivers a display config, converted into a map of button
 * text, flags and styling. The button is kept in a field so that buttonClick can later open the
 * arena on it and return the offer ID. For that reason, setProductData must have run before
 * buttonClick. The remaining methods pass pixel values to static Personali calls and ask the SDK
 * to report them.
 */
package cdiscount.mobile.nativebridges.personali;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.vallavio.sdk.Personali;
import com.vallavio.sdk.models.PersonaliButtonCallback;
import com.vallavio.sdk.models.PersonaliButtonDisplayConfig;
import com.vallavio.sdk.models.PersonaliButtonDisplayConfigCallback;
import com.vallavio.sdk.models.PersonaliButtonTransactionCallback;
import com.vallavio.sdk.models.PersonaliProduct;
import com.vallavio.sdk.views.PersonaliButton;

public class PersonaliModule extends ReactContextBaseJavaModule {

    private PersonaliButton mPersonaliButton;

    public PersonaliModule(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
    }

    @Override
    //getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "PersonaliReactManager";
    }

    @ReactMethod
    public void setProductData(ReadableMap productData, final Callback callback){

        // Without an attached activity there is no button; the callback gets an error.
        final Activity activity = this.getCurrentActivity();
        if (activity == null) {
            callback.invoke("No current activity");
            return;
        }

        // setProductData returns before this runs, so the result reaches JavaScript only through
        // the callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each call replaces the stored button, so buttonClick acts on the most recently
                // created one.
                mPersonaliButton = new PersonaliButton(activity);

                PersonaliProduct product = new PersonaliProduct();

                product.setFlex1("flex1");
                product.setFlex2("flex2");
                product.setFlex3("flex3");
                product.setFlex4("nodelay");
                product.setPrice("17.99");
                product.setBrand("Venta R and BE");
                product.setCategory("630162");
                product.setSku("dasa0162-a");
                product.setTitle("Product Title");
                product.setManufacturer("Manufacturer");
                product.setImageURL("http://someimageurl.com/a.jpg");
                product.setShipping("16.66");

                mPersonaliButton.setProduct(product, new PersonaliButtonCallback() {
                    @Override
                    public void receivePesonaliOfferID(String s) {
                    }

                    @Override
                    public void didTapPersonaliButtonWithInfo(String s) {
                    }
                });

                mPersonaliButton.setPersonaliButtonDisplayConfigCallback(new PersonaliButtonDisplayConfigCallback() {
                    @Override
                    public void receivePesonaliButtonDisplayConfig(PersonaliButtonDisplayConfig config) {
                        WritableMap response = Arguments.createMap();

                        response.putString("ButtonText", config.buttonText);
                        // shouldDisplay, IsResponseValid, Show, ActionType and DelayTime are fixed
                        // here; the other entries come from the config.
                        response.putBoolean("shouldDisplay", true);
                        response.putBoolean("Eligible", config.eligible);
                        response.putBoolean("IsResponseValid", true);
                        response.putBoolean("Show", true);
                        response.putString("ButtonAnimationDuration", config.duration);
                        response.putString("ActionType", "show");
                        // A "#" is prepended to each colour from the config, e.g. ff0000 becomes
                        // "#ff0000".
                        response.putString("ButtonBackgroundColor", "#" + config.backgroundColor);
                        response.putString("ButtonBorderColor", "#" + config.borderColor);
                        response.putString("ButtonBorderWidth", config.borderWidth);
                        response.putString("ButtonTextColor", "#" + config.buttonTextColor);
                        response.putString("DelayTime", "0.00");

                        // A null first argument signals success, in the error-first shape used
                        // when there is no activity.
                        callback.invoke(null, response);
                    }
                });
            }
        });
    }

    @ReactMethod
    public void buttonClick(String buttonClick, final Callback callback){
        // Uses the button stored by the latest setProductData and returns the offer ID as (null,
        // offerID).
        mPersonaliButton.showArena(new PersonaliButtonTransactionCallback() {
            @Override
            public void receivePesonaliOfferID(String offerID) {
                // The callback is optional here, unlike in setProductData.
                if(callback != null) {
                    callback.invoke(null, offerID);
                }
            }
        });
    }
    
    @ReactMethod
    public void addPersonaliPixel(String offreId, String price, String sku, String categoryId) {
        // The four JavaScript values are forwarded with a fixed second argument;
        // addOrganicPersonaliPixel does the same through the SDK's organic call.
        Personali.addPersonaliPixel(offreId, "category id", price, sku, categoryId );
    }

    @ReactMethod
    public void addOrganicPersonaliPixel(String offreId, String price, String sku, String categoryId) {
        Personali.addOrganicPixel(offreId, "category id", price, sku, categoryId);
    }

    @ReactMethod
    public void reportPixels() {
        Personali.reportPixels();
    }
}
