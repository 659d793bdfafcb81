// Stand-in for the billing library's product-details listener.
package billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetails(List<SkuDetails> details);
}
