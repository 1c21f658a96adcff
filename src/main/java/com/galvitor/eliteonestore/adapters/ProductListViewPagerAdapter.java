/*
 * Shows a list of catalogue products in a RecyclerView and lets the user add them to the cart,
 * step cart quantities, toggle the wishlist and open a product detail screen. The constructor
 * stores the product list, the layout choice and the fragment that performs cart and wishlist
 * requests. onCreateViewHolder must run before any bind: it captures the hosting activity and
 * creates the controllers and cart image store that the bind code and addTocartMethod use.
 * onBindViewHolder fills one row from its ProductsDetail and reads shared preferences and the
 * local quantity and wishlist stores on every bind. Click listeners pass actions back to
 * ProductListFragment and write updated quantities into the shared product list.
 */
package com.galvitor.eliteonestore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.fragments.ProductListFragment;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductListViewPageActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsSecond;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter whose row appearance is chosen by a layout type from 1 to 4 together with a grid or list
 * flag. Only types 3 and 4 get the quantity stepper. Type 3 also gets variant options parsed from
 * JSON, and type 4 gets a simpler integer counter.
 */
public class ProductListViewPagerAdapter extends RecyclerView.Adapter<ProductListViewPagerAdapter.ProductListViewHolder> {

    /**
     * Must be a ProductListViewPageActivity, because onCreateViewHolder casts it and the bind code
     * uses that activity's typefaces, progress indicator and snackbar.
     */
    private Context mContext;
    /**
     * Shared with the caller and changed in place: click handlers store quantities here, and
     * type-3 binds attach parsed variant lists to its items.
     */
    private List<ProductsDetail> productslistMains;
    /**
     * Set in onCreateViewHolder rather than the constructor, so it is null until the first view
     * holder is created.
     */
    private ProductListViewPageActivity productlistViewPagerActivity;
    private String mSpinnerPrice;
    private String mSpinnerSplPrice;
    private String mWishListStatus;
    /**
     * Quantity counter for layout type 4. Each bind replaces it with a new one-element array, and
     * that row's plus and minus listeners keep the array they captured.
     */
    int[] mCount = {1};
    private int mQty = 1;
    private MyCartController myCartController;
    private String mRibbionVisibilty;
    private boolean mIsGrid;
    private int mLayoutType;
    private ProductsController productsController;
    private QuantityUpdateModel quantityUpdateModel;
    /**
     * Collects the SKU of every bound row, appended on each bind. Click handlers read it by
     * position only when the product list is empty.
     */
    private List<String> sku = new ArrayList<>();
    /**
     * Created in onCreateViewHolder. addTocartMethod uses it to save the image shown for a cart
     * line.
     */
    private CartImageService cartImageService;
    private WishListService wishListService;
    /**
     * Holds the rows most recently read from the local quantity store. Each bind and each minus
     * click overwrites it with the rows for the SKU it needs.
     */
    private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
    private QuantityUpdateService quantityUpdateService;
    private String currenySymbol;
    /**
     * Rebuilt on every type-3 bind from the product's options JSON, then attached to that product.
     */
    private List<AttributeValue> attributeList;
    private ProductListFragment mListFragment;
    /**
     * Last quantity reached through a layout-4 plus click.
     */
    private int mQuantityCount;

    /**
     * The quantity and wishlist stores are created here so they are ready for every bind. The
     * cart-related objects are created later, in onCreateViewHolder.
     */
    public ProductListViewPagerAdapter(Context context, List<ProductsDetail> productslistMains, boolean isGrid,
                                       int layoutType, ProductListFragment listFragment) {
        this.productslistMains = productslistMains;
        this.mContext = context;
        mIsGrid = isGrid;
        mLayoutType = layoutType;
        quantityUpdateService = new QuantityUpdateService(context);
        wishListService = new WishListService(context);
        mListFragment = listFragment;
    }

    @Override
    public ProductListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast fails with ClassCastException if the adapter is used from any other kind of
        // context.
        productlistViewPagerActivity = (ProductListViewPageActivity) mContext;
        myCartController = new MyCartController(mContext);
        cartImageService = new CartImageService(mContext);
        productsController = new ProductsController(mContext);
        View itemView = null;
        // The layout type picks one of four row designs, and mIsGrid picks between its grid and
        // list variants.
        if (mLayoutType == 1) {
            if (mIsGrid) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_first_adapter, null);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_first_adapter, null);
            }
        } else if (mLayoutType == 2) {

            if (mIsGrid) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_second_adapter, null);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_second_adapter, null);
            }
        } else if (mLayoutType == 3) {

            if (mIsGrid) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_third_adapter, null);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_third_adapter, null);
            }
        } else if (mLayoutType == 4) {

            if (mIsGrid) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_four_adapter, null);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_four_adapter, null);
            }
        }

        // The view holder looks up its child views according to mLayoutType, so it must match the
        // layout just inflated.
        ProductListViewHolder rcv = new ProductListViewHolder(itemView);
        return rcv;
    }

    /**
     * Fills one row in three stages. First come the parts shared by all types: name, prices,
     * wishlist icon, image, stock state and the click that opens the detail screen. Then come the
     * type-specific controls. Last is the wishlist toggle. The listeners capture position, so they
     * act on the item at that index when clicked.
     */
    @Override
    public void onBindViewHolder(final ProductListViewHolder holder, final int position) {
        // Both preferences are reread on every bind, so a changed currency symbol shows the next
        // time a row is bound.
        currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
        mWishListStatus = SharedPreference.getInstance().getString(mContext, "wish_red_status");

        CustomBackground.setTextPropertyWithColor(holder.mProductName, productslistMains.get(position).getName(), productlistViewPagerActivity.robotoBold, CustomBackground.mBlackColor);

        // A price of zero or less hides the price. In a grid it becomes INVISIBLE, which keeps the
        // cell as tall as its neighbour; in a list it becomes GONE and the space collapses.
        if (productslistMains.get(position).getPrice() > 0) {
            holder.mPrice.setVisibility(View.VISIBLE);
            // The price is formatted with CustomBackground.mPriceFormat decimals, then converted
            // by convertNumberArabicToEnglish before the currency symbol is put in front. For
            // example, with two decimals, 12.5 becomes "12.50".
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);
        } else {
            if (mIsGrid) {
                holder.mPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.mPrice.setVisibility(View.GONE);
            }

        }

        // Only layout types 2 to 4 look up a description view. Html.fromHtml turns the HTML
        // description into plain text.
        if (mLayoutType != 1) {
            CustomBackground.setTextPropertyWithColor(holder.mShortDescription, Html.fromHtml(productslistMains.get(position).getDescription()).toString(), productlistViewPagerActivity.proximanovaAltRegular, CustomBackground.mBlackColor);

        }
        // A missing or empty final price counts as 0, which means "no special price". Any other
        // text must parse as a double.
        final Double finalPrice = productslistMains.get(position).getFinalPrice() != null && !productslistMains.get(position).getFinalPrice().equals("") ? Double.parseDouble(productslistMains.get(position).getFinalPrice()) : 0;
        // The special price applies only when the final price is above zero and below the regular
        // price. For example, price 100 with final "80" shows 100 struck through in grey and 80 in
        // bold. With final "120" or "0", only 100 is shown.
        if (finalPrice > 0 && finalPrice < productslistMains.get(position).getPrice()) {
            //set spl price if spl price exists
            holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistViewPagerActivity.robotoRegular, CustomBackground.mNormalGray);
            holder.mSpecialPrice.setVisibility(View.VISIBLE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", finalPrice)), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);

        } else {
            // The else branch hides the struck price and resets the main price text. This matters
            // because a recycled view may still hold values from another product.
            holder.mSpecialPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);
        }

        try {
            // Looks the SKU up in the local wishlist store to choose the red or grey heart. If the
            // lookup fails, the icon falls back to grey.
            boolean isWishListProduct = wishListService.checkWishListItem(productslistMains.get(position).getSku());
            if (isWishListProduct) {
                holder.mWishlistImage.setImageResource(R.drawable.ic_wish_red_new);
            } else {
                holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
            }
        } catch (Exception e) {
            holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
            e.printStackTrace();
        }
        // Image paths are relative and are joined to AppConstants.mMediaUrl. The placeholder shows
        // until Picasso finishes loading.
        Picasso.with(mContext).load(AppConstants.mMediaUrl + productslistMains.get(position).getImageUrl()).placeholder(R.drawable.place_holder).into(holder.mProductImage);
        //check if condition for outofstock
        if (!productslistMains.get(position).getTypeId().equalsIgnoreCase("configurable") && SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
            // A product counts as in stock only when both its stock quantity and its stock status
            // are above zero. For example, qty 5 with status 0 dims the image to 0.2 alpha and
            // shows the out-of-stock label. Configurable products, and all products when
            // "salable_quantity" is not "1", always show full opacity.
            if (productslistMains.get(position).getCustomStockQty() > 0 && productslistMains.get(position).getCustomStockStatus() > 0) {
                holder.mProductImage.setAlpha(1f);
                holder.mOutOfStock.setVisibility(View.GONE);
            } else {
                holder.mProductImage.setAlpha(0.2f);
                holder.mOutOfStock.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mProductImage.setAlpha(1f);
            holder.mOutOfStock.setVisibility(View.GONE);
        }
        sku.add(productslistMains.get(position).getSku());

        // The "product_detail_layout" preference, "1" to "5", picks which detail activity opens.
        // The extras sku, name and categoryId are what the detail screen receives.
        holder.mListMainlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                    intent = new Intent(mContext, ProductdetailActivity.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                    intent = new Intent(mContext, ProductsDetailsSecond.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                    intent = new Intent(mContext, ProductsDetailsThird.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                    intent = new Intent(mContext, ProductsDetailsFourth.class);
                } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                    intent = new Intent(mContext, ProductDetailsFifthActivity.class);
                }
                // With a non-empty list, the extras come from the product itself. Otherwise they
                // come from the SKU recorded for this position and the name currently shown, with
                // categoryId set to "empty".
                if (productslistMains.size() != 0) {
                    ProductsDetail product = productslistMains.get(position);
                    intent.putExtra("sku", product.getSku());
                    intent.putExtra("name", product.getName());
                    intent.putExtra("categoryId", product.getCategoryId());
                } else {
                    intent.putExtra("sku", sku.get(position));
                    intent.putExtra("name", holder.mProductName.getText());
                    intent.putExtra("categoryId", "empty");
                }

                mContext.startActivity(intent);
            }
        });
        // Layout type 2 has a single add-to-cart icon and no quantity stepper.
        if (mLayoutType == 2) {
            holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Configurable products and products whose checkoption is "1" need choices
                    // made on the detail screen, so the icon opens that screen instead of adding
                    // to the cart.
                    if (productslistMains.get(position).getTypeId().equals("configurable") || productslistMains.get(position).getcheckoption().equals("1")) {
                        Intent intent = null;
                        if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                            intent = new Intent(mContext, ProductdetailActivity.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                            intent = new Intent(mContext, ProductsDetailsSecond.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                            intent = new Intent(mContext, ProductsDetailsThird.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                            intent = new Intent(mContext, ProductsDetailsFourth.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                            intent = new Intent(mContext, ProductDetailsFifthActivity.class);
                        }

                        if (productslistMains.size() != 0) {
                            ProductsDetail product = productslistMains.get(position);
                            intent.putExtra("sku", product.getSku());
                            intent.putExtra("name", product.getName());
                            intent.putExtra("categoryId", product.getCategoryId());
                        } else {
                            intent.putExtra("sku", sku.get(position));
                            intent.putExtra("name", holder.mProductName.getText());
                            intent.putExtra("categoryId", "empty");
                        }
                        mContext.startActivity(intent);
                    } else {
                        // Stock rules for a direct add. When "salable_quantity" is "1", the
                        // product must have stock quantity and status above zero. When it is "0",
                        // stock is not checked. Any other case shows the out-of-stock snackbar.
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 &&
                                productslistMains.get(position).getCustomStockStatus() > 0) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            productlistViewPagerActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                        }

                    }

                }
            });
        } else if (mLayoutType == 3) {
            // Layout type 3 adds seller name, veg/non-veg mark, discount badge, variant selection
            // and a quantity stepper.
            checkSeller(position, holder.mSellerNameText);
            checkVegNvLabel(position, holder.mVegLabel);
            showDiscount(position, holder.mDiscountLabel);
            // A fresh list is made for every bind, so the variants of one product never mix with
            // those of another.
            attributeList = new ArrayList<>();
            // Only the first attribute's "values" array is read. From each value's
            // extension_attributes it takes value_label as label, value_sku as value, actual_price
            // and value_price (each "0" when absent), and the first simple_product_image file
            // (empty when absent). If a parse error occurs, the values read before it are kept.
            if (productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                try {
                    JSONArray attrArray = new JSONArray(productslistMains.get(position).getOptions());
                    JSONArray valuesArray = attrArray.getJSONObject(0).getJSONArray("values");
                    for (int i = 0; i < valuesArray.length(); i++) {
                        JSONObject valueValuesObject = valuesArray.getJSONObject(i);
                        AttributeValue attributeValues = new AttributeValue();
                        JSONObject extentionAttribute = valueValuesObject.getJSONObject("extension_attributes");
                        attributeValues.setLabel(extentionAttribute.getString("value_label"));
                        attributeValues.setValue(extentionAttribute.getString("value_sku"));
                        if (extentionAttribute.has("actual_price")) {
                            attributeValues.setPricevalue(extentionAttribute.getString("actual_price"));
                        } else {
                            attributeValues.setPricevalue("0");
                        }
                        if (extentionAttribute.has("value_price")) {
                            attributeValues.setOfferPricevalue(extentionAttribute.getString("value_price"));
                        } else {
                            attributeValues.setOfferPricevalue("0");
                        }
                        String image = "";
                        if (extentionAttribute.has("simple_product_image")) {
                            JSONArray productImages = extentionAttribute.getJSONArray("simple_product_image");
                            if (productImages.length() > 0) {
                                JSONObject imageObj = productImages.getJSONObject(0);
                                image = imageObj.getString("file");
                            }

                        }
                        attributeValues.setImage(image);
                        attributeList.add(attributeValues);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parsed list is attached to the product. This lets the attribute dialog and
                // the price, image and quantity code below read it through the product.
                holder.mAttributeLayout.setVisibility(View.VISIBLE);
                productslistMains.get(position).setProductAttributeList(attributeList);
            } else {
                // in a grid, keep the row aligned with the neighbouring item that shows attributes
                if (mIsGrid) {
                    // Grid cells pair up as even and odd positions. For example, position 4 checks
                    // position 5, and position 5 checks position 4. If the partner has options,
                    // this row's attribute box stays INVISIBLE so both cells keep the same height.
                    // An even last item with no partner gets GONE.
                    if (position % 2 == 0) {
                        if (position + 1 <= productslistMains.size() - 1) {
                            if (productslistMains.get(position + 1).getOptions() == null || productslistMains.get(position + 1).getOptions().equals("")) {
                                holder.mAttributeLayout.setVisibility(View.GONE);
                            } else {
                                holder.mAttributeLayout.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            holder.mAttributeLayout.setVisibility(View.GONE);
                        }
                    } else if (position != 0) {
                        if (productslistMains.get(position - 1).getOptions() == null || productslistMains.get(position - 1).getOptions().equals("")) {
                            holder.mAttributeLayout.setVisibility(View.GONE);
                        } else {
                            holder.mAttributeLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.mAttributeLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.mAttributeLayout.setVisibility(View.GONE);
                }
            }
            // Applies the stepper and add-button styling used by layout type 3.
            holder.mQuantityNumber.setTypeface(productlistViewPagerActivity.robotoLight);
            holder.mShortDescription.setTypeface(productlistViewPagerActivity.robotoRegular);
            holder.mAddToCartText.setTypeface(productlistViewPagerActivity.robotoLight);

            CustomBackground.setCartButtonBackgroundnew(holder.mCartAddLayout);
            CustomBackground.setCartButtonBackgroundnew(holder.mQuantityLayout);
            holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addText));
            holder.mAddToCartText.setAllCaps(true);


            // Opens the fragment's attribute dialog, passing the product name, the parsed variants
            // and the row position.
            holder.mAttributeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListFragment.showAttributesListDialog(mContext, productslistMains.get(position).getName(), productslistMains.get(position).getProductAttributeList(), position);
                }
            });

            // The stored selected index picks the active variant. It must lie within the attribute
            // list, or the lookups below throw.
            int spinnerValue = productslistMains.get(position).getSelectedPosition();

            // Variant products key the cart lookup, image and prices on the selected variant's
            // SKU, not on the parent SKU.
            if (productslistMains.get(position).getProductAttributeList() != null && productslistMains.get(position).getProductAttributeList().size() > 0) {
                try {
                    holder.mAttributesText.setText(productslistMains.get(position).getProductAttributeList().get(spinnerValue).getLabel());
                    // If the local quantity store already has a row for the variant SKU, the
                    // stepper replaces the add button and shows the stored quantity. Otherwise the
                    // add button is shown.
                    if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(spinnerValue).getValue()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(spinnerValue).getValue()).isEmpty() &&
                            !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(spinnerValue).getValue()).equals("0")) {


                        quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(spinnerValue).getValue());//retrieve the sku already in local db
                        // Stores the quantity from the first matching row into the product. It
                        // uses changeQtyType's result when that is above -1, and the raw stored
                        // value otherwise. The plus and minus listeners later start counting from
                        // this value.
                        productslistMains.get(position).setQuantity(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
                        holder.mCartAddLayout.setVisibility(View.GONE);
                        holder.mQuantityLayout.setVisibility(View.VISIBLE);
                        holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1 ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + ""));

                    } else {

                        holder.mCartAddLayout.setVisibility(View.VISIBLE);
                        holder.mQuantityLayout.setVisibility(View.GONE);
                    }

                    // A variant with its own image replaces the product image. With an empty image
                    // path, the parent image loaded earlier stays.
                    if (productslistMains.get(position).getProductAttributeList().get(spinnerValue).getImage().trim().length() > 0) {
                        Picasso.with(mContext).load(AppConstants.mMediaUrl+productslistMains.get(position).getProductAttributeList().get(spinnerValue).getImage()).placeholder(R.drawable.place_holder).into(holder.mProductImage);
                    }

                    Double checkDoultyValue1, checkDoultyValue2;
                    // Converts the variant's actual price with the current currency rate. For
                    // example, actual "10" at rate 3.5 gives "35.0". The offer price below is used
                    // exactly as stored, without conversion.
                    String priceValue1 = Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(spinnerValue).getPricevalue()) * AppConstants.getCurrentCurrencyrate(mContext) + "";
                    String defaultOfferPrice = "0";

                    // A special price shows only when the offer price is non-empty, not "0", and
                    // different from the converted price. For example, converted 10 with offer "8"
                    // shows 10 struck through and 8 in bold. An offer of "10" shows just 10.
                    if (productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue() != null && productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue().trim().length() > 0 && !productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue().equals("0")) {
                        checkDoultyValue1 = Double.parseDouble(priceValue1);
                        checkDoultyValue2 = Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue());
                        if (checkDoultyValue1.doubleValue() != checkDoultyValue2.doubleValue()) {

                            holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //strike through the original price
                            // A converted actual price of 0 hides the struck-through text but
                            // still shows the offer price as the main price.
                            if (Double.parseDouble(priceValue1) != 0) {
                                holder.mSpecialPrice.setVisibility(View.VISIBLE);
                            } else {
                                holder.mSpecialPrice.setVisibility(View.GONE);
                            }
                            CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(priceValue1))), productlistViewPagerActivity.robotoRegular, CustomBackground.mNormalGray);
                            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue() != null && productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue().trim().length() > 0 ? productslistMains.get(position).getProductAttributeList().get(spinnerValue).getOfferPricevalue() : defaultOfferPrice))), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);

                        } else {
                            holder.mSpecialPrice.setVisibility(View.GONE);
                            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(priceValue1))), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);

                        }

                    } else {
                        holder.mSpecialPrice.setVisibility(View.GONE);
                        CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(priceValue1))), productlistViewPagerActivity.robotoBold, CustomBackground.mPriceTextColor);

                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else {
                // Products without variants use the same stepper-or-button rule, keyed on the
                // product's own SKU.
                try {
                    if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty() && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0")) {
                        quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());//retrieve the sku already in local db
                        productslistMains.get(position).setQuantity(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
                        holder.mCartAddLayout.setVisibility(View.GONE);
                        holder.mQuantityLayout.setVisibility(View.VISIBLE);

                        // When weight selling is on and the product has a maximum kg, the kg label
                        // is added after the quantity. Otherwise the number is shown alone.
                        if (!AppConstants.isweightEnable(mContext) || productslistMains.get(position).getMaxKg() == null || productslistMains.get(position).getMaxKg().equals("")) {
                            holder.mQuantityNumber.setText(AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1 ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "");
                        } else {
                            holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1 ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
                        }

                    } else {

                        holder.mCartAddLayout.setVisibility(View.VISIBLE);
                        holder.mQuantityLayout.setVisibility(View.GONE);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // These controls are made visible on every bind, so a recycled view always shows them
            // for this layout.
            holder.mAddToCartLayout.setVisibility(View.VISIBLE);
            holder.mQuantityMinus.setVisibility(View.VISIBLE);
            holder.mQuantityPlus.setVisibility(View.VISIBLE);
            CustomBackground.setSpinnerFrameProperties(holder.mAttributeLayout);

            // A per-bind holder shared by the plus and minus listeners of this row. Each click
            // first reloads it from the product's stored quantity.
            final double[] finalMCount = {1};
            holder.mQuantityPlus.setTag(position);
            holder.mQuantityPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMCount[0] = productslistMains.get(position).getQuantity();
                    // Weight mode applies to simple products with a kg interval and non-empty max
                    // kg and max gram values. Adding is allowed while the quantity is below maxKg
                    // + maxgm/1000. For example, "2" and "500" give 2.5, so a quantity of 2.5
                    // shows the maximum-reached toast.
                    if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getTypeId().equals("simple") && productslistMains.get(position).getKgInterval() != null && !productslistMains.get(position).getKgInterval().equals("") && !productslistMains.get(position).getMaxKg().equals("") && !productslistMains.get(position).getMaxgm().equals("")) {

                        if (finalMCount[0] < (Double.parseDouble(productslistMains.get(position).getMaxKg()) + Double.parseDouble(productslistMains.get(position).getMaxgm()) / 1000)) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMaxQtyText), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Outside weight mode, the product's quantity goes up by one before the
                        // add request is sent. A configurable product with options sends its
                        // selected variant's SKU.
                        finalMCount[0] += 1;
                        productslistMains.get(position).setQuantity(finalMCount[0]);
                        if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                            addTocartMethod(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue(), productslistMains.get(position));
                        } else {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        }
                    }
                }
            });

            holder.mQuantityMinus.setTag(position);
            holder.mQuantityMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalMCount[0] = productslistMains.get(position).getQuantity();
                    // In weight mode, the floor is minKg + mingm/1000, or one gram interval when
                    // that sum is 0. For example, minKg "0" and mingm "250" give 0.25. A quantity
                    // of 1.0 with interval "250" then becomes 0.75, which is sent with the first
                    // stored row's item id.
                    if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getTypeId().equals("simple") && productslistMains.get(position).getGmInterval() != null && !productslistMains.get(position).getGmInterval().equals("") && !productslistMains.get(position).getMinKg().equals("") && !productslistMains.get(position).getMingm().equals("")) {

                        double minWeight = (Double.parseDouble(productslistMains.get(position).getMinKg()) + Double.parseDouble(productslistMains.get(position).getMingm()) / 1000);
                        double minQuantity = minWeight > 0 ? minWeight : (Double.parseDouble(productslistMains.get(position).getGmInterval()) / 1000);

                        if (finalMCount[0] > minQuantity) {
                            finalMCount[0] -= Double.parseDouble(productslistMains.get(position).getGmInterval()) / 1000;
                            try {
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mListFragment.removeCartItemWeight(quantityUpdateModels.get(0).getItem_id(), finalMCount[0]);

                        } else {
                            Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMinQtyText), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // Finds the local cart row for the selected variant SKU or the product
                            // SKU, and takes its item id from the first row returned.
                            if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue());//retrieve the sku already in local db
                            } else {
                                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                            }
                            final int[] itemId = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
                            // A quantity of 0 sends nothing. For example, 3 becomes 2 and calls
                            // removeCartItem(id, 2). A quantity of 1 becomes 0, which deletes the
                            // cart line and sets the product quantity back to 1 for the next add.
                            if (finalMCount[0] != 0) {
                                finalMCount[0] -= 1;
                                if (finalMCount[0] == 0) {
                                    finalMCount[0] += 1;
                                    productlistViewPagerActivity.iOSProgressShow();
                                    productslistMains.get(position).setQuantity(finalMCount[0]);
                                    mListFragment.deleteCartItems(quantityUpdateModels.get(0).getItem_id());

                                } else {
                                    productlistViewPagerActivity.iOSProgressShow();
                                    productslistMains.get(position).setQuantity(finalMCount[0]);
                                    // The cast truncates any fractional quantity before it is
                                    // sent.
                                    mListFragment.removeCartItem(itemId[0], (int) finalMCount[0]);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
            holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In weight mode, a simple product with a maximum kg opens the fragment's
                    // weight dialog, which receives all kg and gram limits and intervals.
                    if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getTypeId().equals("simple") && !productslistMains.get(position).getMaxKg().equals("")) {
                        mListFragment.showWeightAttributedialog(productslistMains.get(position).getSku(), productslistMains.get(position).getMaxKg(), productslistMains.get(position).getMinKg(), productslistMains.get(position).getKgInterval(), productslistMains.get(position).getMaxgm(), productslistMains.get(position).getMingm(), productslistMains.get(position).getGmInterval());
                    } else {
                        // Because && binds tighter than ||, this means either a configurable
                        // product with no options or a simple product with checkoption "1". Either
                        // one opens the detail screen.
                        if (productslistMains.get(position).getTypeId().equals("configurable") && (productslistMains.get(position).getOptions() == null || productslistMains.get(position).getOptions().equals("")) || productslistMains.get(position).getTypeId().equals("simple") && productslistMains.get(position).getcheckoption().equals("1")) {
                            Intent intent = null;
                            if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                                intent = new Intent(mContext, ProductdetailActivity.class);
                            } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                                intent = new Intent(mContext, ProductsDetailsSecond.class);
                            } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                                intent = new Intent(mContext, ProductsDetailsThird.class);
                            } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                                intent = new Intent(mContext, ProductsDetailsFourth.class);
                            } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                                intent = new Intent(mContext, ProductDetailsFifthActivity.class);
                            }
                            if (productslistMains.size() != 0) {
                                ProductsDetail product = productslistMains.get(position);
                                intent.putExtra("sku", product.getSku());
                                intent.putExtra("name", product.getName());
                                intent.putExtra("categoryId", product.getCategoryId());
                            } else {
                                intent.putExtra("sku", sku.get(position));
                                intent.putExtra("name", holder.mProductName.getText());
                                intent.putExtra("categoryId", "empty");
                            }
                            mContext.startActivity(intent);
                        } else {
                            // A configurable product with options starts at quantity 1, shows it,
                            // and adds its selected variant's SKU.
                            if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && productslistMains.get(position).getOptions().trim().length() > 0) {
                                productslistMains.get(position).setQuantity(1);
                                holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1 ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + ""));
                                addTocartMethod(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue(), productslistMains.get(position));
                            } else {
                                // The same stock rules as the type-2 icon. Only the in-stock path
                                // under "salable_quantity" "1" resets the product quantity to 1
                                // first.
                                if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 &&
                                        productslistMains.get(position).getCustomStockStatus() > 0) {
                                    productslistMains.get(position).setQuantity(1);
                                    addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                                } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                                    addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                                } else {
                                    productlistViewPagerActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                                }

                            }
                        }
                    }
                }
            });
        } else if (mLayoutType == 4) {
            // Layout type 4 shows seller and discount, uses text-based plus and minus buttons, and
            // keeps its count in mCount rather than in the product.
            checkSeller(position, holder.mSellerNameText);
            showDiscount(position, holder.mDiscountLabel);
            holder.mQuantityNumber.setTypeface(productlistViewPagerActivity.robotoLight);
            holder.mShortDescription.setTypeface(productlistViewPagerActivity.proximanovaAltRegular);
            holder.mAddToCartText.setTypeface(productlistViewPagerActivity.robotoLight);
            holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
            holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addCartText));
            holder.mAddToCartText.setAllCaps(true);

            CustomBackground.setRoundButtonBackground(holder.mQuantityNumber);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
            CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);

            holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));

            try {
                // If a local cart row exists, the counter starts from its quantity truncated to an
                // int, and the stepper is shown. Otherwise the counter is 1 and the add button is
                // shown.
                if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty() && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0")) {
                    quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());//retrieve the sku already in local db
                    mCount = new int[]{(int) quantityUpdateModels.get(0).getQuantity()};

                    holder.mCartAddLayout.setVisibility(View.GONE);
                    holder.mQuantityLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityNumber.setText(String.valueOf(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity()));
                } else {

                    holder.mCartAddLayout.setVisibility(View.VISIBLE);
                    holder.mQuantityLayout.setVisibility(View.GONE);
                    mCount = new int[]{Integer.parseInt(String.valueOf(1))};
                    holder.mQuantityNumber.setText("1");
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }

            holder.mAddToCartLayout.setVisibility(View.VISIBLE);
            holder.mQuantityMinusText.setVisibility(View.VISIBLE);
            holder.mQuantityPlusText.setVisibility(View.VISIBLE);

            CustomBackground.setCartButtonBackground(holder.mCartAddLayout);

            // Captures this bind's array, so this row's listeners keep it even after later binds
            // replace mCount.
            final int[] finalMCount = mCount;
            holder.mQuantityPlusText.setTag(position);
            holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raises the counter, records it in mQuantityCount, and sends one add step. In
                    // weight mode, addTocartMethod sends a gram interval instead of 1.
                    finalMCount[0] = finalMCount[0] + 1;
                    mQuantityCount = finalMCount[0];
                    addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                }
            });

            holder.mQuantityMinusText.setTag(position);
            holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Shows progress, then reads the cart row for the SKU to get its item id.
                        // For example, 2 becomes 1 and calls removeCartItem(id, 1). 1 becomes 0,
                        // which calls deleteCartItems and restores the counter to 1.
                        productlistViewPagerActivity.iOSProgressShow();
                        quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
                        final int[] itemId = {Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};

                        if (finalMCount[0] != 0) {
                            finalMCount[0] = finalMCount[0] - 1;
                            if (finalMCount[0] == 0) {
                                finalMCount[0] = finalMCount[0] + 1;
                                mListFragment.deleteCartItems(quantityUpdateModels.get(0).getItem_id());
                            } else {
                                productlistViewPagerActivity.iOSProgressShow();
                                mListFragment.removeCartItem(itemId[0], finalMCount[0]);
                            }
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            });
            holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the type-2 add icon: configurable products or checkoption
                    // "1" open the detail screen, and everything else goes through the stock
                    // rules.
                    if (productslistMains.get(position).getTypeId().equals("configurable") || productslistMains.get(position).getcheckoption().equals("1")) {
                        Intent intent = null;
                        if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("1")) {
                            intent = new Intent(mContext, ProductdetailActivity.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("2")) {
                            intent = new Intent(mContext, ProductsDetailsSecond.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("3")) {
                            intent = new Intent(mContext, ProductsDetailsThird.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("4")) {
                            intent = new Intent(mContext, ProductsDetailsFourth.class);
                        } else if (SharedPreference.getInstance().getString(mContext, "product_detail_layout").equals("5")) {
                            intent = new Intent(mContext, ProductDetailsFifthActivity.class);
                        }
                        if (productslistMains.size() != 0) {
                            ProductsDetail product = productslistMains.get(position);
                            intent.putExtra("sku", product.getSku());
                            intent.putExtra("name", product.getName());
                            intent.putExtra("categoryId", product.getCategoryId());
                        } else {
                            intent.putExtra("sku", sku.get(position));
                            intent.putExtra("name", holder.mProductName.getText());
                            intent.putExtra("categoryId", "empty");
                        }
                        mContext.startActivity(intent);
                    } else {
                        if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1") && productslistMains.get(position).getCustomStockQty() > 0 &&
                                productslistMains.get(position).getCustomStockStatus() > 0) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
                            addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position));
                        } else {
                            productlistViewPagerActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
                        }

                    }

                }
            });
        }
        holder.mWishlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "customer_token" of "empty" means no signed-in customer. In that case the tap
                // marks "inner_login" and opens the account screen instead of changing the
                // wishlist.
                if (!SharedPreference.getInstance().getString(mContext, "customer_token").equals("empty")) {

                    try {
                        // Whether to add or remove depends on the local wishlist store. Removing
                        // needs the stored item id, and nothing is sent when it cannot be found.
                        boolean isWishListProduct = wishListService.checkWishListItem(productslistMains.get(position).getSku());
                        if (!isWishListProduct) {
                            productlistViewPagerActivity.iOSProgressShow();
                            mListFragment.addWishlist(productslistMains.get(position).getSku());
                        } else {
                            String id = wishListService.retrieveSingleItemId(productslistMains.get(position).getSku());
                            if (id != null) {
                                productlistViewPagerActivity.iOSProgressShow();
                                mListFragment.removeWishlist(id);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SharedPreference.getInstance().saveBoolean(mContext, "inner_login", true);
                    mContext.startActivity(new Intent(mContext, AccountActivity.class));
                }
            }
        });

    }

    /**
     * Sends one add step to the fragment for the given SKU. That SKU is a variant SKU for
     * configurable products and the product SKU otherwise. It needs onCreateViewHolder to have run
     * first, because it uses the activity and the cart image store created there.
     */
    private void addTocartMethod(String selectedSKU, ProductsDetail productsDetail) {
        //use  sku number with value for associated products
        List<CartImageModel> cartImageModelList = new ArrayList<>();
        productlistViewPagerActivity.iOSProgressShow();
        CartImageModel cartImageModel = new CartImageModel();
        // The cart image row is keyed by baseString of the product name and is inserted only when
        // no image is stored yet under that key. Failures are printed and do not stop the add.
        cartImageModel.setProductId(AppConstants.baseString(productsDetail.getName()));
        cartImageModel.setSku(selectedSKU);
        cartImageModel.setUrl(AppConstants.mMediaUrl + productsDetail.getImageUrl());
        cartImageModelList.add(cartImageModel);

        try {
            String imageByName = cartImageService.retrieveImageByName(AppConstants.baseString(productsDetail.getName()));
            if (imageByName == null || imageByName.trim().length() == 0) {
                cartImageService.insertCartImages(cartImageModelList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In weight mode, with max kg and both intervals set, one gram interval is added in
        // kilograms. For example, "250" adds 0.25. Otherwise a quantity of 1 is added.
        if (AppConstants.isweightEnable(mContext) && !productsDetail.getMaxKg().equals("") && !productsDetail.getKgInterval().equals("") && !productsDetail.getGmInterval().equals("")) {
            mListFragment.addtoCartWeight(selectedSKU, Double.parseDouble(productsDetail.getGmInterval()) / 1000);
        } else {
            mListFragment.addtoCart(selectedSKU, 1);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so changes to that list show only after the
        // caller notifies the adapter.
        return this.productslistMains.size();
    }

    /**
     * Hides the badge first so a recycled view does not keep another product's badge. It is shown
     * only when the "is_discount_label" preference is on and the label is non-empty. For example,
     * "20%" is displayed as "20%", a line break, and the localized off text.
     */
    private void showDiscount(int position, PlaceholderTextView mDiscountText) {
        mDiscountText.setVisibility(View.GONE);

        CustomBackground.setDiscountCircle(mDiscountText, productlistViewPagerActivity.robotoMedium);
        if (SharedPreference.getInstance().getBoolean(mContext, "is_discount_label") && !productslistMains.get(position).getDiscountLabel().equals("")) {
            mDiscountText.setVisibility(View.VISIBLE);
            mDiscountText.setText(productslistMains.get(position).getDiscountLabel() + "\n" + AppConstants.getTextString(mContext, AppConstants.offText));
        }
    }

    /**
     * The seller text is always set, but it shows only when the "market_place" preference is on.
     * In a grid, an item with no seller uses the same even/odd pairing as the attribute box,
     * staying INVISIBLE when its partner has a seller so both cells line up.
     */
    private void checkSeller(int position, PlaceholderTextView mSellerNameTextView) {

        CustomBackground.setTextPropertyWithColor(mSellerNameTextView, (AppConstants.getTextString(mContext, AppConstants.sellerText) + ": " + productslistMains.get(position).getSellerName()), productlistViewPagerActivity.robotoMedium, CustomBackground.mThemeColor1);
        if (SharedPreference.getInstance().getBoolean(mContext, "market_place")) {
            if (mIsGrid) {
                if (productslistMains.get(position).getSellerName().equals("")) {
                    if (mIsGrid) {
                        if (position % 2 == 0) {
                            if (position + 1 <= productslistMains.size() - 1) {
                                if (productslistMains.get(position + 1).getSellerName().equals("")) {
                                    mSellerNameTextView.setVisibility(View.GONE);
                                } else {
                                    mSellerNameTextView.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                mSellerNameTextView.setVisibility(View.GONE);
                            }
                        } else if (position != 0) {
                            if (productslistMains.get(position - 1).getSellerName().equals("")) {
                                mSellerNameTextView.setVisibility(View.GONE);
                            } else {
                                mSellerNameTextView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mSellerNameTextView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mSellerNameTextView.setVisibility(View.VISIBLE);
                }
            } else {
                if (productslistMains.get(position).getSellerName().equals("")) {
                    mSellerNameTextView.setVisibility(View.GONE);
                } else {
                    mSellerNameTextView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            mSellerNameTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Veg label "1" shows the veg icon and "2" the non-veg icon. Any other value leaves
     * mLabelValue empty. Visibility depends on the "is_veg_nv_flag" preference, and in a grid it
     * uses even/odd pairing that checks whether the partner's raw veg label is empty.
     */
    private void checkVegNvLabel(int position, ImageView mNvImageLabel) {
        String mLabelValue = "";
        if (!productslistMains.get(position).getVegLabel().equals("")) {

            if (productslistMains.get(position).getVegLabel().equals("1")) {
                mNvImageLabel.setImageResource(R.drawable.ic_veg);
                mLabelValue = AppConstants.getTextString(mContext, AppConstants.vegLabelText);

            } else if (productslistMains.get(position).getVegLabel().equals("2")) {
                mNvImageLabel.setImageResource(R.drawable.ic_non_veg);
                mLabelValue = AppConstants.getTextString(mContext, AppConstants.nonVegLabelText);
            }
        }
        if (SharedPreference.getInstance().getBoolean(mContext, "is_veg_nv_flag")) {
            if (mIsGrid) {
                if (mLabelValue.equals("")) {
                    if (mIsGrid) {
                        if (position % 2 == 0) {
                            if (position + 1 <= productslistMains.size() - 1) {
                                if (productslistMains.get(position + 1).getVegLabel().equals("")) {
                                    mNvImageLabel.setVisibility(View.GONE);
                                } else {
                                    mNvImageLabel.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                mNvImageLabel.setVisibility(View.GONE);
                            }
                        } else if (position != 0) {
                            if (productslistMains.get(position - 1).getVegLabel().equals("")) {
                                mNvImageLabel.setVisibility(View.GONE);
                            } else {
                                mNvImageLabel.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mNvImageLabel.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mNvImageLabel.setVisibility(View.VISIBLE);
                }
            } else {
                if (mLabelValue.equals("")) {
                    mNvImageLabel.setVisibility(View.GONE);
                } else {
                    mNvImageLabel.setVisibility(View.VISIBLE);
                }
            }

        } else {
            mNvImageLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up child views according to the enclosing adapter's mLayoutType. Views that the
     * current type does not use stay null, and the bind code touches only the views of its own
     * type.
     */
    public class ProductListViewHolder extends RecyclerViewHolders {
        public ImageView mSpinnerImage;
        public ImageView mProductImage;
        public PlaceholderTextView mProductName;
        public PlaceholderTextView mPrice;
        public PlaceholderTextView mSpecialPrice;
        public ImageView mWishlistImage;
        public PlaceholderTextView mOutOfStock;
        public RelativeLayout mListMainlayout;
        public PlaceholderTextView mShortDescription;
        public ImageView mAddToCart;
        public ImageView mProductLabel1, mProductLabel2, mProductLabel3, mProductLabel4;
        public View mWishListView;
        public PlaceholderTextView mAddToCartText;
        public ImageView mQuantityMinus;
        public ImageView mQuantityPlus;
        public PlaceholderTextView mQuantityNumber;
        private LinearLayout mQuantityLayout;
        public RelativeLayout mAddToCartLayout;
        private LinearLayout mCartAddLayout;
        public FrameLayout mAttributeLayout;
        public RecyclerView mAttributeList;
        public PlaceholderTextView mAttributesText;
        public PlaceholderTextView mSellerNameText;
        public PlaceholderTextView mDiscountLabel;
        private ImageView mVegLabel;
        public PlaceholderTextView mQuantityMinusText;
        public PlaceholderTextView mQuantityPlusText;

        public ProductListViewHolder(View itemView) {
            super(itemView);
            // These views are looked up for every layout type, which is why the common bind code
            // can use them without a type check.
            mProductImage = (ImageView) itemView.findViewById(R.id.product_image);
            mProductName = (PlaceholderTextView) itemView.findViewById(R.id.product_name);
            mPrice = (PlaceholderTextView) itemView.findViewById(R.id.price);
            mSpecialPrice = (PlaceholderTextView) itemView.findViewById(R.id.spl_price);
            mWishlistImage = (ImageView) itemView.findViewById(R.id.wishlist_image);
            mOutOfStock = (PlaceholderTextView) itemView.findViewById(R.id.out_of_stock);
            mListMainlayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);
            // Layout type 1 looks up only the common views above.
            if (mLayoutType == 2) {
                mShortDescription = (PlaceholderTextView) itemView.findViewById(R.id.product_short_description);
                mAddToCart = (ImageView) itemView.findViewById(R.id.add_to_cart);
                mProductLabel1 = (ImageView) itemView.findViewById(R.id.product_label_first);
                mProductLabel2 = (ImageView) itemView.findViewById(R.id.product_label_second);
                mProductLabel3 = (ImageView) itemView.findViewById(R.id.product_label_third);
                mProductLabel4 = (ImageView) itemView.findViewById(R.id.product_label_four);
                mWishListView = itemView.findViewById(R.id.wishlist_line);
            } else if (mLayoutType == 3) {
                mAddToCartText = (PlaceholderTextView) itemView.findViewById(R.id.add_to_cart_text);
                mShortDescription = (PlaceholderTextView) itemView.findViewById(R.id.product_short_description);
                mQuantityMinus = (ImageView) itemView.findViewById(R.id.quantity_minus);
                mQuantityPlus = (ImageView) itemView.findViewById(R.id.quantity_plus);
                mQuantityNumber = (PlaceholderTextView) itemView.findViewById(R.id.quantity_text);
                mAddToCart = (ImageView) itemView.findViewById(R.id.add_to_cart);
                mQuantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
                mAddToCartLayout = (RelativeLayout) itemView.findViewById(R.id.addToCart_layout);
                mCartAddLayout = (LinearLayout) itemView.findViewById(R.id.cart_layout);
                mAttributeLayout = (FrameLayout) itemView.findViewById(R.id.attribute_layout);
                mAttributeList = (RecyclerView) itemView.findViewById(R.id.attributes_list);
                mAttributesText = (PlaceholderTextView) itemView.findViewById(R.id.attribute_text);
                mSellerNameText = (PlaceholderTextView) itemView.findViewById(R.id.seller_name);
                mDiscountLabel = (PlaceholderTextView) itemView.findViewById(R.id.discount_label);
                mVegLabel = (ImageView) itemView.findViewById(R.id.veg_nv_label);
            } else if (mLayoutType == 4) {
                mAddToCartText = (PlaceholderTextView) itemView.findViewById(R.id.add_to_cart_text);
                mShortDescription = (PlaceholderTextView) itemView.findViewById(R.id.product_short_description);
                mQuantityMinusText = (PlaceholderTextView) itemView.findViewById(R.id.quantity_minus_text);
                mQuantityPlusText = (PlaceholderTextView) itemView.findViewById(R.id.quantity_plus_text);
                mQuantityNumber = (PlaceholderTextView) itemView.findViewById(R.id.quantity_text);
                mAddToCart = (ImageView) itemView.findViewById(R.id.add_to_cart);
                mQuantityLayout = (LinearLayout) itemView.findViewById(R.id.quantity_layout);
                mAddToCartLayout = (RelativeLayout) itemView.findViewById(R.id.addToCart_layout);
                mCartAddLayout = (LinearLayout) itemView.findViewById(R.id.cart_layout);
                mAttributeList = (RecyclerView) itemView.findViewById(R.id.attributes_list);
                mSellerNameText = (PlaceholderTextView) itemView.findViewById(R.id.seller_name);
                mDiscountLabel = (PlaceholderTextView) itemView.findViewById(R.id.discount_label);
            }

        }
    }

}
