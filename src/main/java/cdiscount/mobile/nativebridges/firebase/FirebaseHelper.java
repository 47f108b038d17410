/*
 * Bridges JavaScript calls to Firebase App Indexing user actions. Each exported method turns a
 * React Native map with type, title, url and hasPersonalContent keys into an Action, then starts
 * or ends it on the FirebaseUserActions singleton. An instantaneous action is logged as an end
 * only, with no start before it. A null map, or one whose title or url is null, produces no
 * action, and nothing is sent.
 */
package cdiscount.mobile.nativebridges.firebase;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;

public class FirebaseHelper extends ReactContextBaseJavaModule{

    public FirebaseHelper(ReactApplicationContext reactContext) {
        super(reactContext); //required by React Native
    }

    @Override
    //getName is required to define the name of the module represented in JavaScript
    public String getName() {
        return "FirebaseHelper";
    }

    @ReactMethod
    public void logInstantaneousUserAction(ReadableMap datas){
        // Reuses the end path without a start call, so the action is recorded as one completed
        // event.
        logUserActionEnd(datas);
    }

    @ReactMethod
    public void logUserActionStart(ReadableMap datas){
        Action action = actionFromReactNativeDatas(datas);
        // A null action means the map was unusable; the call does nothing and reports nothing back
        // to JavaScript.
        if(action != null) {
            FirebaseUserActions.getInstance().start(action);
        }
    }

    @ReactMethod
    public void logUserActionEnd(ReadableMap datas){
        Action action = actionFromReactNativeDatas(datas);
        if(action != null) {
            FirebaseUserActions.getInstance().end(action);
        }
    }

    private Action actionFromReactNativeDatas(ReadableMap datas){
        if(datas == null) return null;

        String actionType = actionTypeFromReactNativeData(datas.getString("type"));
        String title = datas.getString("title");
        String link = datas.getString("url");
        Boolean personalContent = datas.getBoolean("hasPersonalContent");

        // Every key is read before this check, so the type mapping still runs even when the action
        // is then dropped.
        if(title == null || link == null) return null;

        // Content flagged personal is kept from upload: hasPersonalContent true gives
        // setUpload(false).
        return new Action.Builder(actionType).setObject(title,link)
                .setMetadata(new Action.Metadata.Builder()
                        .setUpload(! personalContent)).build();
    }

    /**
     * Maps the JavaScript constant names to the type strings given to Action.Builder, e.g.
     * "LIKE_ACTION" becomes "LikeAction". The status constants map to schema.org status URLs.
     */
    private String actionTypeFromReactNativeData(String reactNativeType){
        switch (reactNativeType){
            case "COMMENT_ACTION":
                return "CommentAction";
            case "LIKE_ACTION":
                return "LikeAction";
            case "LISTEN_ACTION":
                return "ListenAction";
            case "BOOKMARK_ACTION":
                return "BookmarkAction";
            case "VIEW_ACTION":
                return "ViewAction";
            case "ADD_ACTION":
                return "AddAction";
            case "SHARE_ACTION":
                return "ShareAction";
            case "SEND_ACTION":
                return "SendAction";
            case "WATCH_ACTION":
                return "WatchAction";
            case "ACTIVATE_ACTION":
                return "ActivateAction";
            case "STATUS_TYPE_ACTIVE":
                return "http://schema.org/ActiveActionStatus";
            case "STATUS_TYPE_COMPLETED":
                return "http://schema.org/CompletedActionStatus";
            case "STATUS_TYPE_FAILED":
                return "http://schema.org/FailedActionStatus";
            // An unrecognised name is logged as a view rather than rejected.
            default:
                return "ViewAction";
        }
    }
}
