// Stand-in for the billing library's product-details query.
package billing;

import com.google.common.collect.ImmutableList;

/**
 * The builder's list is taken unchecked, where the billing library rejects an empty product list.
 */
public final class ProductQuery {
    public final ImmutableList<Product> productList;

    public ProductQuery(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public ImmutableList<Product> productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
