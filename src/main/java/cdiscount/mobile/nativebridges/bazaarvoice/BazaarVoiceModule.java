/*
 * Exposes three promise-based calls to React Native JavaScript: submitting a review, loading a
 * product's reviews, and loading the rating fields of the review form. Each call takes the shared
 * conversations client from MainApplication, builds a request, runs it synchronously and then
 * resolves or rejects the promise, using TAG as the rejection code. Review lists and form fields
 * are turned into React arrays by BazaarVoiceHelper.toReactArray, which also adds lowercase review
 * keys.
 */
package cdiscount.mobile.nativebridges.bazaarvoice;

import cdiscount.mobile.MainApplication;

import com.bazaarvoice.bvandroidsdk.Action;
import com.bazaarvoice.bvandroidsdk.BVConversationsClient;
import com.bazaarvoice.bvandroidsdk.BazaarException;
import com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException;
import com.bazaarvoice.bvandroidsdk.FieldError;
import com.bazaarvoice.bvandroidsdk.FormField;
import com.bazaarvoice.bvandroidsdk.ReviewOptions;
import com.bazaarvoice.bvandroidsdk.ReviewResponse;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionRequest;
import com.bazaarvoice.bvandroidsdk.ReviewSubmissionResponse;
import com.bazaarvoice.bvandroidsdk.ReviewsRequest;
import com.bazaarvoice.bvandroidsdk.SiteAuthenticationProvider;
import com.bazaarvoice.bvandroidsdk.SortOrder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BazaarVoiceModule extends ReactContextBaseJavaModule {

    /**
     * Serves both as the JavaScript module name returned by getName and as the code of every
     * rejection in this module.
     */
    private static final String TAG = "BazaarvoiceHelper";

    public BazaarVoiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Submits with locale fr_FR and terms always accepted, sends note as the overall rating and
     * codeProduct as the campaign id, and resolves with the submission id.
     */
    @ReactMethod
    public void submitReview(String passKey, String productId, String nickName, String avisTitle, String avisComment, String useData, boolean isRecommended, int note, ReadableArray notePartiaux, String codeProduct, final Promise promise) {

        final BVConversationsClient client = MainApplication.get(getReactApplicationContext()).getBvClient();
        final SiteAuthenticationProvider authenticationProvider = new SiteAuthenticationProvider(passKey);

        final ReviewSubmissionRequest.Builder builder = new ReviewSubmissionRequest.Builder(Action.Submit, productId)
                .authenticationProvider(authenticationProvider)
                .campaignId(codeProduct)
                .userNickname(nickName)
                .title(avisTitle)
                .reviewText(avisComment)
                .rating(note)
                .locale("fr_FR")
                .agreedToTermsAndConditions(true)
                .isRecommended(isRecommended);

        // useData is passed on as given, without any date parsing.
        builder.addAdditionalField("DateOfUse", useData);

        // Each notePartiaux entry must be a map with a string fieldName and an integer value,
        // which is sent as decimal text, so {fieldName: "x", value: 4} adds field x with "4".
        for (int i = 0; i < notePartiaux.size(); i++) {
            builder.addAdditionalField(notePartiaux.getMap(i).getString("fieldName").toString(), String.valueOf(notePartiaux.getMap(i).getInt("value")));
        }

        try {
            // Blocks the calling thread until the submission response arrives.
            final ReviewSubmissionResponse response = client.prepareCall(builder.build()).loadSubmissionSync();
            promise.resolve(response.getSubmissionId());
        } catch (ConversationsSubmissionException e1) {

            final String errorComonMessage = "Une erreur est survenue. Veuillez réessayer ultérieurement.";

            if (e1 instanceof ConversationsSubmissionException) {

                List<FieldError> errors = e1.getFieldErrors();
                List<com.bazaarvoice.bvandroidsdk.Error> listErrors = e1.getErrors();

                String errorMessage = errorComonMessage;

                // Field errors take precedence: the first field error's message is used when
                // non-empty, otherwise the first general error's message, otherwise the generic
                // text. With no field errors and one general error with message m, the rejection
                // carries m.
                if (errors.size() > 0 && errors.get(0).getMessage() != null && !errors.get(0).getMessage().isEmpty()) {
                    errorMessage = errors.get(0).getMessage();
                } else if (listErrors.size() > 0 && listErrors.get(0).getMessage() != null && !listErrors.get(0).getMessage().isEmpty()) {
                    errorMessage = listErrors.get((0)).getMessage();
                }

                promise.reject(TAG, errorMessage);
            } else {
                promise.reject(TAG, errorComonMessage);
            }
        }
    }

    /**
     * Loads up to limit reviews from offset 0 for sku, sorted by rating and then submission time,
     * both descending.
     */
    @ReactMethod
    public void getProductReviewsBySku(String sku, int limit, final Promise promise) {
        final BVConversationsClient client = MainApplication.get(getReactApplicationContext()).getBvClient();
        ReviewsRequest request =
                new ReviewsRequest.Builder(sku, limit, 0)
                        .addSort(ReviewOptions.Sort.Rating, SortOrder.DESC)
                        .addSort(ReviewOptions.Sort.SubmissionTime, SortOrder.DESC)
                        .build();
        try {
            ReviewResponse response = client.prepareCall(request).loadDisplaySync();
            // Each review is serialized and given lowercase copies such as reviewId, rating, date
            // and avatar before it reaches JavaScript.
            promise.resolve(BazaarVoiceHelper.toReactArray(response.getResults()));
        } catch (BazaarException e) {

            // Load and conversion failures both reject with the exception itself, so its message
            // reaches JavaScript.
            promise.reject(TAG, e);
        } catch (JSONException e) {
            promise.reject(TAG, e);
        }
    }

    @ReactMethod
    public void reviewFormBySku(String pass, String productId, Promise promise) {
        final BVConversationsClient client = MainApplication.get(getReactApplicationContext()).getBvClient();
        final SiteAuthenticationProvider authenticationProvider = new SiteAuthenticationProvider(pass);
        // Action.Form asks for the form definition instead of posting a review, so no review
        // content is set.
        ReviewSubmissionRequest request =
                new ReviewSubmissionRequest.Builder(Action.Form, productId)
                        .authenticationProvider(authenticationProvider)
                        .locale("fr_FR")
                        .build();

        try {
            final ReviewSubmissionResponse response = client.prepareCall(request).loadSubmissionSync();

            List<FormField> filteredList = new ArrayList<FormField>();
            for (int i = 0; i < response.getFormFields().size(); i++) {
                FormField field = (FormField) response.getFormFields().get(i);
                // Only fields whose id contains rating_ are returned; an id rating_x is kept while
                // DateOfUse is dropped.
                if (field.getId().contains("rating_")) {
                    filteredList.add(field);
                }
            }

            promise.resolve(BazaarVoiceHelper.toReactArray(filteredList));
        } catch (ConversationsSubmissionException | JSONException e1) {
            // Both failures reject with the same fixed message, without the exception details.
            promise.reject(TAG, "Error BazaarException");
        }
    }

    @Override
    public String getName() {
        return TAG;
    }
}
