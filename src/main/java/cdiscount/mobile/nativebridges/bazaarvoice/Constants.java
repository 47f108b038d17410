/*
 * Fixes the SDK environment constant to production.
 */
package cdiscount.mobile.nativebridges.bazaarvoice;

import com.bazaarvoice.bvandroidsdk.BazaarEnvironment;

public class Constants {

    public static final BazaarEnvironment BAZAAR_ENVIRONMENT = BazaarEnvironment.PRODUCTION;

}
