/*
 * Holds one product's ID, title, description and price strings, filled from store details.
 */
package com.welletec.fatappframework.billing;

import androidx.annotation.Keep;

@Keep
public class ProductData {

	public String mProduct;
	public String mTitle;
	public String mDescription;
	public String mPrice;

}
