/*
 * Shows a button that stays hidden until two web requests succeed, then animates it open in the
 * colors and text from its display config; tapping it opens the arena dialog. Control passes from
 * setProduct to connect, then to startShowPersonaliButtonProcess, then to drawPersonaliButton, and
 * each request's success listener starts the next step. With variant attributes, updateValue
 * starts connect instead, once every listed key has been supplied. The configs from connect and
 * the setup parameters feed showArena and are saved and restored with instance state. Detaching
 * nulls the product and configs, which makes later steps in the chain return early.
 */
package com.vallavio.sdk.views;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import com.vallavio.sdk.R;
import com.vallavio.sdk.animation.PersonaliSizeChangeAnimation;
import com.vallavio.sdk.managers.PersonaliHub;
import com.vallavio.sdk.managers.PersonaliManager;
import com.vallavio.sdk.models.PersonaliArenaDisplayConfig;
import com.vallavio.sdk.models.PersonaliButtonCallback;
import com.vallavio.sdk.models.PersonaliButtonDisplayConfig;
import com.vallavio.sdk.models.PersonaliButtonDisplayConfigCallback;
import com.vallavio.sdk.models.PersonaliButtonTransactionCallback;
import com.vallavio.sdk.models.PersonaliProduct;
import com.vallavio.sdk.utils.PersonaliConstants;
import com.vallavio.sdk.utils.PersonaliHelper;
import com.vallavio.sdk.web.PersonaliWebViewRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonaliButton extends Button implements View.OnClickListener {

    /**
     * Chosen once in init: vertical when an expanded height is set, otherwise horizontal. The draw
     * step animates only that one dimension.
     */
    private enum PersonaliButtonExpandDirection {
        PersonaliButtonExpandDirectionVertical,
        PersonaliButtonExpandDirectionHorizontal,
    }
    /**
     * Set true when the expand animation ends. It is saved in instance state, so a restored view
     * runs the draw step again.
     */
    private boolean isDraw = false;
    /**
     * True when the view was built without XML attributes. Such a button is never made visible or
     * animated, and instead hands its button config to mDisplayConfigCallback after arena setup.
     */
    private boolean isExternal = false;

    /**
     * Target pixel sizes for the expand animation, read from styleable dimensions; 0 when unset. A
     * non-zero height takes precedence over the width.
     */
    private float mExpandedHeight = 0;
    private float mExpandedWidth = 0;


    PersonaliButtonExpandDirection mButtonExpandDirection;

    /**
     * Cast from getContext() in init, so the view must be created with an Activity context or the
     * cast throws ClassCastException.
     */
    Activity parentActivityContext;

    int mBackGroundColor;

    /**
     * Arena Display Configuration
     */
    PersonaliArenaDisplayConfig mArenaDisplayConfig;
    /**
     * Reply of the arena setup request, passed to the arena dialog as a string argument.
     */
    JSONObject mArenaJsonParams;
    /**
     * Last non-null callback given to showArena; it receives the offer ID alongside mCallback.
     */
    PersonaliButtonTransactionCallback mTransactionCallback;
    PersonaliButtonCallback mCallback;

    /**
     * Button Display Configuration
     */
    PersonaliButtonDisplayConfig mButtonDisplayConfig;
    /**
     * Receives the button config after arena setup, and only for externally created buttons.
     */
    PersonaliButtonDisplayConfigCallback mDisplayConfigCallback;

    PersonaliProduct mProduct;

    // VariantAttributes
    private ArrayList<String> variantAttributes   ;
    /**
     * True while variantAttributes still holds keys that updateValue must fill before connect
     * runs.
     */
    private Boolean isVariantProduct = false;


    /**
     * Programmatic construction passes no attributes, which init records by setting isExternal.
     */
    public PersonaliButton(Context context) {
        super(context);
        init(null, 0);
    }

    public PersonaliButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PersonaliButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Clears the activity, variant keys, product and configs on detach, so pending request
     * callbacks find a null product or config and stop. Callbacks and expand sizes are kept.
     */
    private void cleanUp() {
        parentActivityContext = null;
        variantAttributes     = null;
        mArenaJsonParams      = null ;
        mButtonDisplayConfig  = null ;
        mArenaDisplayConfig  = null ;
        mProduct             = null ;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cleanUp();
    }

    /**
     * Reads the expanded sizes from XML and picks the expand direction. The button starts GONE
     * with 20sp text and itself as click listener, and appears only through drawPersonaliButton.
     */
    private void init( AttributeSet attrs,int defStyle) {



        if (attrs != null ) {
            // Load attributes
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.PersonaliButton, defStyle, 0);

            // getDimension converts the attribute to pixels and falls back to the current 0 when
            // the attribute is absent.
            mExpandedHeight = a.getDimension(R.styleable.PersonaliButton_button_expanded_height, mExpandedHeight);
            mExpandedWidth  = a.getDimension(R.styleable.PersonaliButton_button_expanded_width, mExpandedWidth);

            a.recycle();
        } else {
            isExternal = true;
        }

        // Example: expanded_height=48dp is non-zero, so the direction is vertical. With only a
        // width set, the height stays 0 and the direction is horizontal; with neither set, it is
        // horizontal with a target width of 0.
        if (mExpandedHeight != 0 )
        {
            mButtonExpandDirection = PersonaliButtonExpandDirection.PersonaliButtonExpandDirectionVertical;
        }
        else
        {
            mButtonExpandDirection = PersonaliButtonExpandDirection.PersonaliButtonExpandDirectionHorizontal;

        }

        mBackGroundColor = 0;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        setOnClickListener(this);
        setVisibility(GONE);
        parentActivityContext = (Activity) getContext();





    }
    /**
     * Second request step, run from connect's listener: it requests arena setup for the product
     * and arena config, stores the reply, then draws. It is posted to the UI thread whatever
     * thread the listener runs on.
     */
    private void startShowPersonaliButtonProcess() {
        // getContext() is the same Activity as parentActivityContext, which cleanUp may have nulled.
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cleanUp dropped the product when the view left the window; nothing to set up.
                if (mProduct == null) {
                    return;
                }
                // mArenaDisplayConfig is still null here if the connect reply had no arena key.
                PersonaliWebViewRequest webviewRequest =  new PersonaliWebViewRequest(getContext(), PersonaliWebViewRequest.WebViewRequestType.WebViewRequestTypeSetupArena, mProduct, mArenaDisplayConfig );
                webviewRequest.setListener(new PersonaliWebViewRequest.PersonaliWebViewRequestListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        mArenaJsonParams = object ;
                        drawPersonaliButton();

                        // External buttons get the config here instead of being drawn. It may be
                        // null when connect found no button config.
                        if (isExternal && mDisplayConfigCallback != null) {
                            mDisplayConfigCallback.receivePesonaliButtonDisplayConfig(mButtonDisplayConfig);
                        }

                    }
                });

                webviewRequest.start();
            }
        });

    }
    /**
     * Shows and animates the button from its display config on the UI thread. It is also called on
     * restore when isDraw was saved true, which replays the expand animation.
     */
    private void drawPersonaliButton() {
        // Update UI Thread
        // Animate the expanding of the button
        // Button will show text and colors from the button display config
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing to draw without a button config: the connect response had none, or
                // cleanUp dropped it when the view left the window.
                if ( isExternal == false && mButtonDisplayConfig == null ) {
                    return;
                }
                // The view event is reported for external buttons as well, even though they stay
                // hidden.
                PersonaliHub.getInstance(getContext()).reportEvent(PersonaliConstants.Events.PersonaliButtonView );
                if ( isExternal == false ) {

                    // The animation targets the button through a weak reference, which
                    // onAnimationEnd clears.
                    final WeakReference<PersonaliButton> mPersonaliButtonWeak = new WeakReference<PersonaliButton>(PersonaliButton.this);
                    setVisibility(VISIBLE);
                    setBackgroundColor(PersonaliHelper.getColorFromString(mButtonDisplayConfig.backgroundColor));
                    setTextColor(PersonaliHelper.getColorFromString(mButtonDisplayConfig.buttonTextColor));
                    setText(mButtonDisplayConfig.buttonText);

                    PersonaliSizeChangeAnimation animation = new PersonaliSizeChangeAnimation(mPersonaliButtonWeak.get());
                    if (mButtonExpandDirection == PersonaliButtonExpandDirection.PersonaliButtonExpandDirectionVertical) {

                        // Grows from 1 pixel to the rounded target; for example, 47.6px becomes
                        // 48.
                        animation.setHeights(1, Math.round(mExpandedHeight));
                    } else {
                        animation.setWidths(1, Math.round(mExpandedWidth));

                    }
                    // Without a duration string, the animation keeps whatever duration its class
                    // sets.
                    if (mButtonDisplayConfig.duration != null) {
                        animation.setDuration(PersonaliHelper.getDurationFromString(mButtonDisplayConfig.duration));
                    }
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            mPersonaliButtonWeak.clear();
                            // Saved state with this flag makes onRestoreInstanceState redraw the
                            // button.
                            isDraw = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                    mPersonaliButtonWeak.get().startAnimation(animation);
                }
            }
        });

    }



    /**
     * Optional method can update the value of one of Personali Product values
     *
     * @param key
     * @param value
     */
    public void updateValue (String key, String value)
    {
        // Matches the key case-insensitively against product fields. An unknown key changes
        // nothing on the product but is still removed from the variant list. mProduct must already
        // be set by setProduct.
        if (key != null && value != null) {
            if (key.toLowerCase().equals("price")) {
                mProduct.price = value;
            } else if (key.toLowerCase().equals("title")) {
                mProduct.title = value;
            } else if (key.toLowerCase().equals("brand")) {
                mProduct.brand = value;
            } else if (key.toLowerCase().equals("sku")) {
                mProduct.sku = value;
            } else if (key.toLowerCase().equals("category")) {
                mProduct.category = value;
            } else if (key.toLowerCase().equals("manufacturer")) {
                mProduct.manufacturer = value;
            } else if (key.toLowerCase().equals("imageurl")) {
                mProduct.imageURL = value;
            } else if (key.toLowerCase().equals("shipping")) {
                mProduct.shipping = value;
            } else if (key.toLowerCase().equals("flex1")) {
                mProduct.flex1 = value;
            } else if (key.toLowerCase().equals("flex2")) {
                mProduct.flex2 = value;
            } else if (key.toLowerCase().equals("flex3")) {
                mProduct.flex3 = value;
            } else if (key.toLowerCase().equals("flex4")) {
                mProduct.flex4 = value;
            }


            // Example: with variant keys [size, color], updateValue("size","M") leaves [color]. A
            // later updateValue("color","red") empties the list, clears the variant flag and calls
            // connect. Removal is case-sensitive, so "Size" would not remove "size". An empty list
            // given to setProduct makes the first call connect.
            if (this.variantAttributes != null) {
                this.variantAttributes.remove(key);
                if (this.variantAttributes.size() == 0) {

                    this.variantAttributes = null;
                    isVariantProduct = false;
                    connect();


                }
            }

        }
    }

    /**
     * Required Method used to set the Personali Product object and set up a PersonaliButtonCallback
     * @param product
     * @param attributes inclues an array of attributes keys
     * @param callback
     */
    public void setProduct( final PersonaliProduct product, final ArrayList<String> attributes, final PersonaliButtonCallback callback) {

        // A null callback or product keeps the previous one, so a later call can replace just one
        // of them.
        if (callback != null) {
            mCallback = callback;
        }

        if (product != null) {
            mProduct = product;
            PersonaliManager.getInstance().setCurrentProduct(product);
        }

        if (attributes != null )  {
            // The list is copied, so removals in updateValue leave the caller's list untouched.
            // connect then waits until every listed key has gone through updateValue.
            this.variantAttributes = new ArrayList<String>(attributes);
            isVariantProduct = true;
        } else {

            connect();
        }


    }

    /**
     * Required method used to set the Personali Product object and set up a PersonaliButtonCallback
     * @param product
     * @param callback
     */
    public void setProduct( final PersonaliProduct product, final PersonaliButtonCallback callback){
        // With no variant attributes, connect runs immediately.
        setProduct(product, null, callback );
    }



    /**
     * This method to Programmatic setting of the PersonaliButtonDisplayConfigCallback to be used to receive
     * A copy of the current PersonaliButtonConfig. see PersonaliButtonConfigCallback.
     *
     * @param callback
     */
    public void setPersonaliButtonDisplayConfigCallback(PersonaliButtonDisplayConfigCallback callback) {
        mDisplayConfigCallback = callback;
    }

    /**
     * First request step: sends the product, parses the display config into button and arena
     * configs, and fills in top-level reply fields. It always continues to
     * startShowPersonaliButtonProcess, even when the key is missing or parsing fails.
     */
    private void connect() {
        PersonaliWebViewRequest webviewRequest =  new PersonaliWebViewRequest(getContext(), PersonaliWebViewRequest.WebViewRequestType.WebViewRequestTypeConnect, mProduct );
        webviewRequest.setListener(new PersonaliWebViewRequest.PersonaliWebViewRequestListener() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.has(PersonaliConstants.DisplayConfig.DISPLAY_CONFIG_KEY)) {
                    try {
                        // Reading the value with getString and reparsing it accepts either a
                        // nested object or a JSON-encoded string.
                        JSONObject jsonObject = new JSONObject(object.getString(PersonaliConstants.DisplayConfig.DISPLAY_CONFIG_KEY));
                        if (jsonObject.has(PersonaliConstants.DisplayConfig.BUTTON_KEY)){
                            mButtonDisplayConfig = new PersonaliButtonDisplayConfig(jsonObject.getJSONObject(PersonaliConstants.DisplayConfig.BUTTON_KEY));
                            if (mButtonDisplayConfig != null) {


                                // The eligible flag comes from the top-level reply, not from the
                                // button object.
                                if (object.has(PersonaliConstants.DisplayConfig.ELIGIBLE_KEY)) {
                                    mButtonDisplayConfig.eligible = object.getBoolean(PersonaliConstants.DisplayConfig.ELIGIBLE_KEY);
                                }
                                PersonaliManager.getInstance().setButtonDisplayConfig(mButtonDisplayConfig);
                            }

                            // The top-level show flag only chooses which impression event is
                            // reported; visibility is not changed here.
                            if (object.has("show")) {
                                if (object.getBoolean("show") == true){
                                    PersonaliHub.getInstance(getContext()).reportEvent(PersonaliConstants.Events.PersonaliImpressionTrue);
                                } else {
                                    PersonaliHub.getInstance(getContext()).reportEvent(PersonaliConstants.Events.PersonaliImpressionFalse);

                                }
                            }
                         }


                        if (jsonObject.has(PersonaliConstants.DisplayConfig.ARENA_KEY)) {
                            mArenaDisplayConfig = new PersonaliArenaDisplayConfig(jsonObject.getJSONObject(PersonaliConstants.DisplayConfig.ARENA_KEY));

                            if (object.has(PersonaliConstants.DisplayConfig.RETAILER_NAME_KEY)) {
                                mArenaDisplayConfig.retailerName = object.getString(PersonaliConstants.DisplayConfig.RETAILER_NAME_KEY);
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.RETAILER_ID_KEY)) {
                                // The retailer ID is read as an int and stored as a decimal
                                // string, so 42 becomes "42".
                                mArenaDisplayConfig.retailerId = String.valueOf(object.getInt(PersonaliConstants.DisplayConfig.RETAILER_ID_KEY));
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.TERM_SET_ID_KEY)) {
                                mArenaDisplayConfig.termSetId = object.getString(PersonaliConstants.DisplayConfig.TERM_SET_ID_KEY);
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.HIGH_KEY)) {
                                mArenaDisplayConfig.barHigh = object.getString(PersonaliConstants.DisplayConfig.HIGH_KEY);
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.MAX_KEY)) {
                                mArenaDisplayConfig.barMax = object.getString(PersonaliConstants.DisplayConfig.MAX_KEY);
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.LOCALE_KEY)) {
                                mArenaDisplayConfig.locale = object.getString(PersonaliConstants.DisplayConfig.LOCALE_KEY);
                            }
                            if (object.has(PersonaliConstants.DisplayConfig.RETAILER_LOGO_URL_KEY)) {
                                mArenaDisplayConfig.retailerLogoUrl = object.getString(PersonaliConstants.DisplayConfig.RETAILER_LOGO_URL_KEY);
                            }

                        }

                        if ( object.has("group")) {
                            String  sampleGroup = object.getString("group");
                            PersonaliManager.getInstance().setSampleGroup(sampleGroup);
                        }


                    } catch (JSONException e) {
                        // Configs assigned before the exception are kept, and the flow still
                        // continues below.
                        e.printStackTrace();
                    }

                }

                // Runs whether or not a button config was found; drawPersonaliButton then returns
                // early if there is none.
                startShowPersonaliButtonProcess();
            }
        });

        webviewRequest.start();

    }

    /**
     * Opens the arena popup.
     * Can be called internally when the user tap the button , or externally if needed
     *
     * @param callback
     */
    public void showArena(final PersonaliButtonTransactionCallback callback) {

        // A null callback keeps the previously stored one, so a tap, which passes null, still
        // notifies an earlier transaction callback.
        if (callback != null) {
            mTransactionCallback = callback;
        }

        PersonaliHub.getInstance(parentActivityContext).reportEvent(PersonaliConstants.Events.PersonaliButtonClick);

        FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        // The dialog's offer ID goes to both the setProduct callback and the transaction callback,
        // when each is set.
        PersonaliArenaWebViewDialog dialog = new PersonaliArenaWebViewDialog(new PersonaliArenaWebViewDialog.PersonaliArenaWebViewCallback() {
            @Override
            public void onPersonaliOfferId(String offerID) {
                if (mCallback != null) {
                    mCallback.receivePesonaliOfferID(offerID);
                }

                if (mTransactionCallback != null) {
                    mTransactionCallback.receivePesonaliOfferID(offerID);
                }
            }
        }, parentActivityContext);




        // Each argument is left out when its source is null, for example on a call before arena
        // setup has replied.
        Bundle args = new Bundle();
        if (mArenaJsonParams != null) {
            args.putString(PersonaliConstants.DisplayConfig.ARENA_INIT_PARAMS, mArenaJsonParams.toString());
        }

        if (mArenaDisplayConfig != null) {
            args.putSerializable(PersonaliConstants.DisplayConfig.DISPLAY_CONFIG_KEY, mArenaDisplayConfig);


        }

        dialog.setArguments(args);

        dialog.show(fm, "PERSONALI_ARENA_TAG");
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Packs the super state and the fields into a Bundle under their own names. Null fields are
     * left out, and variant keys are stored only when non-empty, so an empty list restores as
     * null.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putFloat("mExpandedHeight", mExpandedHeight);
        bundle.putFloat("mExpandedWidth", mExpandedWidth);
        bundle.putInt("mBackGroundColor", mBackGroundColor);
        if (variantAttributes != null && variantAttributes.size() > 0) {
            String [] attributes = new String[variantAttributes.size()];
            bundle.putStringArray("variantAttributes", variantAttributes.toArray(attributes));
        }
        bundle.putBoolean("isVariantProduct", isVariantProduct);
        if (mArenaJsonParams != null)
        bundle.putString("mArenaJsonParams", mArenaJsonParams.toString());
        if (mButtonDisplayConfig != null)
        bundle.putSerializable("mButtonDisplayConfig", mButtonDisplayConfig);
        if (mArenaDisplayConfig != null)
        bundle.putSerializable("mArenaDisplayConfig", mArenaDisplayConfig);
        if (mProduct != null)
        bundle.putSerializable("mProduct", mProduct);
        // The enum is Serializable, so the direction is stored as is.
        bundle.putSerializable("mButtonExpandDirection", mButtonExpandDirection);
        bundle.putBoolean("isDraw", isDraw);

        return bundle;
    }
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle goes straight to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
             mExpandedHeight = bundle.getFloat("mExpandedHeight");
             mExpandedWidth = bundle.getFloat("mExpandedWidth");
             mBackGroundColor = bundle.getInt("mBackGroundColor");
            // Saved as a String array
            String[] attributes = bundle.getStringArray("variantAttributes");
            variantAttributes = attributes != null ? new ArrayList<String>(Arrays.asList(attributes)) : null;
            isVariantProduct = bundle.getBoolean("isVariantProduct");
            String arenaJsonParams = bundle.getString("mArenaJsonParams");
            if (arenaJsonParams != null) {
                try {
                    mArenaJsonParams = new JSONObject(arenaJsonParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            mButtonDisplayConfig = (PersonaliButtonDisplayConfig)bundle.getSerializable("mButtonDisplayConfig");
            mArenaDisplayConfig  = (PersonaliArenaDisplayConfig)bundle.getSerializable("mArenaDisplayConfig");
            mProduct  = (PersonaliProduct)bundle.getSerializable("mProduct");
            mButtonExpandDirection  = (PersonaliButtonExpandDirection)bundle.getSerializable("mButtonExpandDirection");
            isDraw = bundle.getBoolean("isDraw");
            // Unwraps the real super state, because the superclass must receive its own state
            // rather than this bundle.
            state = bundle.getParcelable("superState");
            // A button that had finished expanding draws again, using the restored button config.
            if (isDraw)
                drawPersonaliButton();

        }

        super.onRestoreInstanceState(state);
    }

    @Override
    public void onClick(View view) {
        // A tap opens the arena without replacing the stored transaction callback.
        showArena(null);


    }


}
