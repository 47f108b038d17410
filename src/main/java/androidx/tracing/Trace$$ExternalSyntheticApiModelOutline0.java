/*
 * Static one-line helpers that each forward their arguments to a single Android platform call:
 * building a TouchDelegateInfo from a map, setting an EditorInfo field, saving styleable attribute
 * data on a RecyclerView or ViewPager2, and creating a DelegateLastClassLoader. The helpers keep
 * no state and may be called in any order.
 */
package androidx.tracing;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo m(java.util.Map map) {
        return new android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    /**
     * The body is empty, so calling this has no effect.
     */
    public static void m() {
    }

    public static void m(android.view.inputmethod.EditorInfo editorInfo, java.lang.String[] contentMimeTypes) {
        // Stores the caller's array reference itself, so later changes to that array show through
        // editorInfo.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    public static void m(androidx.recyclerview.widget.RecyclerView recyclerView, android.content.Context context, int[] styleable, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        // Passes every argument through unchanged and in the same order.
        recyclerView.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static void m(androidx.viewpager2.widget.ViewPager2 viewPager2, android.content.Context context, int[] styleable, android.util.AttributeSet attributeSet, android.content.res.TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, defStyleRes);
    }

    public static dalvik.system.DelegateLastClassLoader m(java.lang.String dexPath, java.lang.ClassLoader classLoader) {
        // A DelegateLastClassLoader looks in dexPath before asking classLoader, its parent.
        return new dalvik.system.DelegateLastClassLoader(dexPath, classLoader);
    }
}
