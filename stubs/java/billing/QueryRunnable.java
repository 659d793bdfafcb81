// Stand-in for the billing library's product-details query task: the local store has details
// for every product asked for.
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public final class QueryRunnable implements Runnable {
    private final ProductQuery query;
    private final ProductDetailsListener callback;

    public QueryRunnable(BillingClient billingClient, ProductQuery query, ProductDetailsListener callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<SkuDetails> details = new ArrayList<>();
        for (ProductQuery.Product product : query.productList) {
            details.add(new SkuDetails(product.productId));
        }
        callback.onProductDetails(details);
    }
}
