/*
 * Shows a list of products in a RecyclerView, in one of four layout variants set by mLayoutType,
 * each as a grid or a list. Each bind fills in the name, prices, image, stock overlay and wishlist
 * icon, then adds the controls that belong to that layout. Add, remove and delete actions write to
 * a local cart through AppConstants when the "is_local_cart" preference is true, and otherwise
 * call MyCartController. The stepper values come from QuantityUpdateService rows keyed by SKU. The
 * Context must be a ProductlistActivity, because onCreateViewHolder casts it and every bind uses
 * its typefaces, snackbar, progress and cart count.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.controllers.MyCartController;
import com.galvitor.eliteonestore.controllers.ProductsController;
import com.galvitor.eliteonestore.database.CartImageService;
import com.galvitor.eliteonestore.database.QuantityUpdateService;
import com.galvitor.eliteonestore.database.WishListService;
import com.galvitor.eliteonestore.model.cartModel.CartImageModel;
import com.galvitor.eliteonestore.model.cartModel.QuantityUpdateModel;
import com.galvitor.eliteonestore.model.productModel.AttributeValue;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.AccountActivity;
import com.galvitor.eliteonestore.view.ProductDetailsFifthActivity;
import com.galvitor.eliteonestore.view.ProductdetailActivity;
import com.galvitor.eliteonestore.view.ProductlistActivity;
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
 * State held in fields is shared by every row. Several fields are overwritten on each bind or
 * click, so a reader must look at the most recent write and not at the constructor.
 */
public class ProductlistAdapter extends RecyclerView.Adapter<ProductlistAdapter.ProductListViewHolder> {
  /**
   * Held by reference, so the caller's list and this adapter see the same items. Binds write the
   * quantity, the options text and the attribute list back into these items. The neighbour checks
   * read the adjacent items.
   */
  private List<ProductsDetail> productslistMains;
  private Context mContext;
  /**
   * The currency symbol is read again from preferences on every bind and is put, followed by a
   * space, in front of every price string.
   */
  private String currenySymbol, mWishListStatus, mSpinnerPrice, mSpinnerSplPrice, mRibbionVisibilty;
  private boolean mIsGrid;
  /**
   * One SKU is appended on every bind. The detail-screen click handlers read sku.get(position)
   * only when productslistMains is empty.
   */
  private List<String> sku = new ArrayList<>();
  /**
   * A new list is built on each layout 3 bind and is then handed to that product, so each product
   * keeps the list instance from its latest bind.
   */
  private List<AttributeValue> attributeList;
  /**
   * mLayoutType takes the values 1 to 4. It drives the choice of inflated layout, the view lookups
   * in the holder and the bind branches. mQuantityCount is written by the layout 4 plus button.
   */
  private int mLayoutType, mQuantityCount;
  /**
   * These three fields are assigned in onCreateViewHolder and not in the constructor. Code that
   * uses them only runs after at least one holder has been created.
   */
  private ProductlistActivity productlistActivity;
  private MyCartController myCartController;
  private ProductsController productsController;
  /**
   * A layout 4 bind replaces this with a new one-element array. That bind's plus and minus
   * listeners capture the array through finalMCount, so the two buttons of one row share a
   * counter.
   */
  int[] mCount = new int[]{1};
  private int mQty = 1;
  private WishListService wishListService;
  private QuantityUpdateService quantityUpdateService;
  private QuantityUpdateModel quantityUpdateModel;
  /**
   * Holds the latest result of retrieveBySKU. Binds and clicks overwrite it, which is why each
   * click handler fetches it again before it reads index 0.
   */
  private List<QuantityUpdateModel> quantityUpdateModels = new ArrayList<>();
  private CartImageService cartImageService;

  /**
   * Stores the list, the grid flag and the layout number, and creates the two services that
   * binding needs for cart quantities and wishlist lookups. The other helpers are created in
   * onCreateViewHolder.
   */
  public ProductlistAdapter(Context context, List<ProductsDetail> list, boolean mIsGrid, int mLayoutType) {
    this.productslistMains = list;
    this.mContext = context;
    this.mIsGrid = mIsGrid;
    this.mLayoutType = mLayoutType;
    quantityUpdateService = new QuantityUpdateService(context);
    wishListService = new WishListService(context);
  }


  /**
   * Picks the layout resource from mLayoutType and mIsGrid. For example, type 3 with mIsGrid true
   * inflates product_grid_third_adapter, and type 3 as a list inflates product_list_third_adapter.
   * It casts the adapter's Context to ProductlistActivity, so the adapter must be built with that
   * activity.
   */
  @NonNull
  @Override
  public ProductListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    productlistActivity = (ProductlistActivity) mContext;
    // Every holder creation builds new controller and service instances and replaces the fields,
    // so all rows then share the instances from the latest creation.
    myCartController = new MyCartController(mContext);
    cartImageService = new CartImageService(mContext);
    productsController = new ProductsController(mContext);
    View listView = null;
    if (mLayoutType == 1) {
      if (mIsGrid) {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_first_adapter, null);
      } else {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_first_adapter, null);
      }
    } else if (mLayoutType == 2) {
      if (mIsGrid) {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_second_adapter, null);
      } else {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_second_adapter, null);
      }
    } else if (mLayoutType == 3) {
      if (mIsGrid) {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_third_adapter, null);
      } else {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_third_adapter, null);
      }
    } else if (mLayoutType == 4) {
      if (mIsGrid) {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_grid_four_adapter, null);
      } else {
        listView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_four_adapter, null);
      }
    }
    // The holder looks up its views according to the same mLayoutType, so the inflated layout and
    // the lookups always match.
    return new ProductListViewHolder(listView);
  }


  /**
   * Fills in the parts every layout has, then the parts specific to mLayoutType, and attaches
   * click listeners that capture position as bound. Local-cart changes call notifyDataSetChanged,
   * which binds every row again and refreshes the steppers from the stored quantities.
   */
  @Override
  public void onBindViewHolder(@NonNull ProductListViewHolder holder, int position) {
    // Both preferences are read again on every bind, so a new value shows on the next bind without
    // rebuilding the adapter.
    currenySymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
    mWishListStatus = SharedPreference.getInstance().getString(mContext, "wish_red_status");
    CustomBackground.setTextPropertyWithColor(holder.mProductName, productslistMains.get(position).getName(), productlistActivity.robotoBold, CustomBackground.mBlackColor);
    // A price of 0 or less hides the price view. A grid cell uses INVISIBLE so it keeps its height
    // and lines up with the other cell in its row. A list row uses GONE so the space collapses.
    if (productslistMains.get(position).getPrice() > 0) {
      holder.mPrice.setVisibility(View.VISIBLE);
      // The decimal count comes from CustomBackground.mPriceFormat. For example, a value of 2
      // turns 12.5 into "12.50". The result then goes through convertNumberArabicToEnglish and
      // gets the symbol and a space in front.
      CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistActivity.robotoBold, CustomBackground.mPriceTextColor);
    } else {
      if (mIsGrid) {
        holder.mPrice.setVisibility(View.INVISIBLE);
      } else {
        holder.mPrice.setVisibility(View.GONE);
      }
    }
    // Layout 1 never looks up mShortDescription, so the description is set only for layouts 2 to
    // 4. Html.fromHtml(...).toString() removes the markup and keeps the plain text.
    if (mLayoutType != 1) {
      CustomBackground.setTextPropertyWithColor(holder.mShortDescription, Html.fromHtml(productslistMains.get(position).getDescription()).toString(), productlistActivity.proximanovaAltRegular, CustomBackground.mBlackColor);
    }
    // A null or empty finalPrice counts as 0, which sends the row to the plain-price branch below.
    Double splPrice = (productslistMains.get(position).getFinalPrice() != null && !productslistMains.get(position).getFinalPrice().equals("")) ? Double.parseDouble(productslistMains.get(position).getFinalPrice()) : 0;
    // A special price is shown only when it is above 0 and below the price. For example, price 100
    // with finalPrice "80" shows 100 struck through in gray in mSpecialPrice and 80 in mPrice. A
    // finalPrice of 100 or more shows only 100.
    if (splPrice > 0 && splPrice < productslistMains.get(position).getPrice()) {
      // The strike-through flag is added with OR and is never removed. The view is therefore
      // struck whenever it is visible, and the else branch only hides it.
      holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistActivity.robotoRegular, CustomBackground.mNormalGray);
      holder.mSpecialPrice.setVisibility(View.VISIBLE);
      CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", splPrice)), productlistActivity.robotoBold, CustomBackground.mPriceTextColor);
    } else {
      holder.mSpecialPrice.setVisibility(View.GONE);
      CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", productslistMains.get(position).getPrice())), productlistActivity.robotoBold, CustomBackground.mPriceTextColor);
    }

    // The wishlist icon is red when WishListService finds the SKU and grey when it does not. Any
    // exception from the lookup also gives the grey icon.
    try {
      if (wishListService.checkWishListItem(productslistMains.get(position).getSku())) {
        holder.mWishlistImage.setImageResource(R.drawable.ic_wish_red_new);
      } else {
        holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
      }
    } catch (Exception e) {
      holder.mWishlistImage.setImageResource(R.drawable.ic_wish_grey_new);
      e.printStackTrace();
    }


    // The image URL is mMediaUrl followed by the product image path, with a placeholder shown
    // while it loads. Layout 3 may replace this image with the image of the selected variant.
    Picasso.with(mContext).load(AppConstants.mMediaUrl + productslistMains.get(position).getImageUrl()).placeholder(R.drawable.place_holder).into(holder.mProductImage);
    // The out-of-stock overlay is checked only for non-configurable products while
    // "salable_quantity" is "1". Both the custom stock quantity and the custom stock status must
    // be above 0, or the image is dimmed to alpha 0.2 and the label is shown. Every other path
    // sets alpha back to 1 and hides the label, because holders are reused.
    if (!productslistMains.get(position).getTypeId().equalsIgnoreCase("configurable")) {
      if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
        if (productslistMains.get(position).getCustomStockQty() > 0 &&
            productslistMains.get(position).getCustomStockStatus() > 0) {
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
    } else {
      holder.mProductImage.setAlpha(1f);
      holder.mOutOfStock.setVisibility(View.GONE);
    }

    // Feeds the sku list that the detail-screen click handlers fall back on.
    sku.add(productslistMains.get(position).getSku());

    // Tapping the row opens a product detail screen chosen by the "product_detail_layout"
    // preference.
    holder.mListMainlayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = null;
        // Each of the values "1" to "5" selects one detail activity. The same mapping appears in
        // the add-to-cart handlers below.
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
        // While the list has items, the extras come from the product at the bound position.
        // Otherwise they come from the sku list, the displayed name text, and a categoryId of
        // "empty".
        if (productslistMains.size() != 0) {
          ProductsDetail productsDetail = productslistMains.get(position);
          intent.putExtra("sku", productsDetail.getSku());
          intent.putExtra("name", productsDetail.getName());
          intent.putExtra("categoryId", productsDetail.getCategoryId());
        } else {
          intent.putExtra("sku", sku.get(position));
          intent.putExtra("name", holder.mProductName.getText());
          intent.putExtra("categoryId", "empty");
        }
        mContext.startActivity(intent);
      }
    });

    // In layout 2 the cart icon sends configurable products, and products whose checkoption is
    // "1", to the detail screen. It adds any other product straight to the cart.
    if (mLayoutType == 2) {
      holder.mAddToCart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
              ProductsDetail productsDetail = productslistMains.get(position);
              intent.putExtra("sku", productsDetail.getSku());
              intent.putExtra("name", productsDetail.getName());
              intent.putExtra("categoryId", productsDetail.getCategoryId());
            } else {
              intent.putExtra("sku", sku.get(position));
              intent.putExtra("name", holder.mProductName.getText());
              intent.putExtra("categoryId", "empty");
            }
            mContext.startActivity(intent);
          } else {
            // "salable_quantity" set to "1" requires the custom stock quantity and status to be
            // above 0. "0" adds the product without a stock check. Any other value shows the
            // out-of-stock snackbar.
            if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
              if (productslistMains.get(position).getCustomStockQty() > 0 &&
                  productslistMains.get(position).getCustomStockStatus() > 0) {
                // The index -1 tells addTocartMethod that no variant is selected, so it skips
                // copying the configuration name and price.
                addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
              } else {
                productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
              }
            } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
              addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
            } else {
              productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
            }
          }
        }
      });
    } else if (mLayoutType == 3) {
      // Layout 3 shows the seller, veg/non-veg and discount labels, and each helper also sets its
      // label's visibility.
      checkSeller(position, holder.mSellerNameText);
      checkVegNvLabel(position, holder.mVegLabel);
      showDiscount(position, holder.mDiscountLabel);
      attributeList = new ArrayList<>();
      // Options are parsed only when the options text is not blank and checkoption is not "1".
      // Otherwise the else branch clears the options.
      if (productslistMains.get(position).getOptions() != null && !(productslistMains.get(position).getOptions().trim().length() <= 0)
          && !productslistMains.get(position).getcheckoption().equals("1")) {
        try {
          // Only the first element of the options JSON array is read. Each entry of its "values"
          // array gives one variant from its "extension_attributes" object.
          JSONObject jsonObj = new JSONArray(productslistMains.get(position).getOptions()).getJSONObject(0);
          JSONArray jsonArray = jsonObj.getJSONArray("values");
          for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json_data = jsonArray.getJSONObject(i);
            AttributeValue model = new AttributeValue();
            JSONObject jsonExtension = json_data.getJSONObject("extension_attributes");
            model.setLabel(jsonExtension.getString("value_label"));
            model.setValue(jsonExtension.getString("value_sku"));
            // A missing, null or empty "value_qty" becomes "1", so a variant without stock data
            // passes the stock check further down as in stock.
            model.setStockQty(jsonExtension.has("value_qty") && !jsonExtension.isNull("value_qty") && !jsonExtension.getString("value_qty").equals("") ? jsonExtension.getString("value_qty") : "1");
            if (jsonExtension.has("actual_price")) {
              model.setPricevalue(jsonExtension.getString("actual_price"));
            } else {
              model.setPricevalue("0");
            }
            if (jsonExtension.has("value_name")) {
              model.setName(jsonExtension.getString("value_name"));
            } else {
              model.setName("");
            }

            if (jsonExtension.has("value_price")) {
              model.setOfferPricevalue(jsonExtension.getString("value_price"));
            } else {
              model.setOfferPricevalue("0");
            }
            // The variant image is the "file" of the first "simple_product_image" entry, or ""
            // when there is none. An empty string keeps the product image later on.
            String imgStrig = "";
            if (jsonExtension.has("simple_product_image")) {
              JSONArray jsonImgArray = jsonExtension.getJSONArray("simple_product_image");
              if (jsonImgArray.length() > 0) {
                JSONObject jsonimgObject = jsonImgArray.getJSONObject(0);
                imgStrig = jsonimgObject.getString("file");
              }
            }
            model.setImage(imgStrig);
            attributeList.add(model);

          }
        } catch (Exception e) {
          // If parsing fails, the variants added before the failure stay in attributeList. That
          // partial list is still attached to the product and the frame is still shown.
          e.printStackTrace();
        }
        holder.mAttributeLay.setVisibility(View.VISIBLE);
        // Attaching the list to the product lets the rest of this bind, the attribute dialog and
        // the click handlers read the variants.
        productslistMains.get(position).setProductAttributeList(attributeList);
      } else {
        // Setting the options to "" makes the neighbour checks and the click handlers treat this
        // product as having no options. The attribute list already stored on the product is not
        // changed here.
        productslistMains.get(position).setOptions("");
        // In grid mode keep the space if the neighbouring cell of the row shows attributes
        if (mIsGrid) {
          // Positions 2k and 2k+1 are paired as one row. For example, if position 4 has no options
          // and position 5 does, position 4 gets INVISIBLE and both cells keep the same height. If
          // neither has options, or an even position has no right neighbour, the frame is GONE.
          if (position % 2 == 0) {
            if (position + 1 <= productslistMains.size() - 1) {
              if (productslistMains.get(position + 1).getOptions() == null || productslistMains.get(position + 1).getOptions().equals("")) {
                holder.mAttributeLay.setVisibility(View.GONE);
              } else {
                holder.mAttributeLay.setVisibility(View.INVISIBLE);
              }
            } else {
              holder.mAttributeLay.setVisibility(View.GONE);
            }
          } else {
            if (position != 0) {
              if (productslistMains.get(position - 1).getOptions() == null || productslistMains.get(position - 1).getOptions().equals("")) {
                holder.mAttributeLay.setVisibility(View.GONE);
              } else {
                holder.mAttributeLay.setVisibility(View.INVISIBLE);
              }
            } else {
              holder.mAttributeLay.setVisibility(View.GONE);
            }
          }
        } else {
          holder.mAttributeLay.setVisibility(View.GONE);
        }
      }

      // The selected index picks which variant supplies the label, cart lookup, stock, image and
      // price below, and which variant the cart handlers use.
      int pos = productslistMains.get(position).getSelectedPosition();

      holder.mQuantityNumber.setTypeface(productlistActivity.robotoLight);
      holder.mShortDescription.setTypeface(productlistActivity.robotoRegular);
      holder.mAddToCartText.setTypeface(productlistActivity.robotoLight);
      // Both the add button and the quantity stepper get the cart button background and white
      // text, since only one of them is visible at a time.
      CustomBackground.setCartButtonBackgroundnew(holder.mCartAddLayout);
      CustomBackground.setCartButtonBackgroundnew(holder.mQuantityLayout);
      holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
      holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
      holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addText));
      holder.mAddToCartText.setAllCaps(true);
      // When the product has variants, cart state, stock, image and price all follow the selected
      // variant rather than the parent product.
      if ((productslistMains.get(position).getProductAttributeList() != null) && (productslistMains.get(position).getProductAttributeList().size() > 0)) {
        try {
          holder.mAttributesText.setText(productslistMains.get(position).getProductAttributeList().get(pos).getLabel());
          // A non-null, non-empty result from the lookup by the variant SKU means the variant is
          // in the cart. The add button is then replaced by the stepper, and the product's
          // quantity is taken from the first row.
          if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(pos).getValue()) != null
              && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(pos).getValue()).isEmpty()
              && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(pos).getValue()).equals("0")) {
            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(pos).getValue());
            // The stored quantity is replaced by changeQtyType's result when that result is not
            // negative. Otherwise the raw quantity is kept.
            productslistMains.get(position).setQuantity(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
            holder.mCartAddLayout.setVisibility(View.GONE);
            holder.mQuantityLayout.setVisibility(View.VISIBLE);
            holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1) ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "");
          } else {
            holder.mCartAddLayout.setVisibility(View.VISIBLE);
            holder.mQuantityLayout.setVisibility(View.GONE);
          }

          // The variant's stock replaces the product-level overlay set earlier in this bind. A
          // stock of 0 or below dims the image and shows the label.
          if (Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(pos).getStockQty()) > 0) {
            holder.mProductImage.setAlpha(1f);
            holder.mOutOfStock.setVisibility(View.GONE);
          } else {
            holder.mProductImage.setAlpha(0.2f);
            holder.mOutOfStock.setVisibility(View.VISIBLE);
          }
          // The variant image replaces the product image only when the variant has a non-blank
          // image path.
          if (productslistMains.get(position).getProductAttributeList().get(pos).getImage().trim().length() > 0) {
            Picasso.with(mContext).load(AppConstants.mMediaUrl + productslistMains.get(position).getProductAttributeList().get(pos).getImage())
                .placeholder(R.drawable.place_holder).into(holder.mProductImage);
          }

          // The actual price is multiplied by the current currency rate and turned into a string.
          // For example, an actual price of "10" with a rate of 3.75 gives "37.5". The offer price
          // is not converted.
          String priceText = "" + (Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(pos).getPricevalue()) * AppConstants.getCurrentCurrencyrate(mContext));
          // An offer is shown only when it is present, not "0", and different from the converted
          // price. For example, a converted price of 10 with offer "8" strikes 10 and shows 8,
          // while an offer of "10" shows just 10.
          if (!(productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue() == null || productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue().trim().length() <= 0)
              && !(productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue().equals("0")) &&
              Double.parseDouble(priceText) != Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue())) {
            holder.mSpecialPrice.setPaintFlags(holder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A converted price of 0 hides the struck-through view, which leaves only the offer
            // visible.
            if (Double.parseDouble(priceText) != 0) {
              holder.mSpecialPrice.setVisibility(View.VISIBLE);
            } else {
              holder.mSpecialPrice.setVisibility(View.GONE);
            }

            CustomBackground.setTextPropertyWithColor(holder.mSpecialPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                Double.parseDouble(priceText))), productlistActivity.robotoRegular, CustomBackground.mNormalGray);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue() != null &&
                    productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue().trim().length() > 0
                    ? productslistMains.get(position).getProductAttributeList().get(pos).getOfferPricevalue() : "0"))),
                productlistActivity.robotoBold, CustomBackground.mPriceTextColor);
          } else {
            // With no usable offer, only the converted price is shown. It is made visible again in
            // case the price check at the top of this bind hid it.
            holder.mSpecialPrice.setVisibility(View.GONE);
            CustomBackground.setTextPropertyWithColor(holder.mPrice, currenySymbol + " " + AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f",
                Double.parseDouble(priceText))), productlistActivity.robotoBold, CustomBackground.mPriceTextColor);
            holder.mPrice.setVisibility(View.VISIBLE);
          }
        } catch (SQLException e) {
          e.printStackTrace();
        }
      } else {
        // Products without variants look up their cart row by the product SKU, using the same
        // stepper-or-button rule.
        try {
          if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null
              && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty()
              && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0")) {
            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
            productslistMains.get(position).setQuantity(AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1 ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) : quantityUpdateModels.get(0).getQuantity());
            holder.mCartAddLayout.setVisibility(View.GONE);
            holder.mQuantityLayout.setVisibility(View.VISIBLE);

            // In weight mode, a product with a maxKg value shows its quantity followed by the kg
            // label.
            if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getMaxKg() != null && !productslistMains.get(position).getMaxKg().equals("")) {
              holder.mQuantityNumber.setText(((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1) ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "") + " " + AppConstants.getTextString(mContext, AppConstants.kgLabel));
            } else {
              holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1) ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "");
            }
          } else {
            holder.mCartAddLayout.setVisibility(View.VISIBLE);
            holder.mQuantityLayout.setVisibility(View.GONE);
          }

        } catch (SQLException e) {
          e.printStackTrace();
        }
      }


      // Tapping the attribute frame passes the product name, its variant list and the bound
      // position to the activity's attribute dialog.
      holder.mAttributeLay.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((ProductlistActivity) mContext).showAttributesDialog(productslistMains.get(position).getName(),
              productslistMains.get(position).getProductAttributeList(), position);
        }
      });
      holder.mAddToCartLayout.setVisibility(View.VISIBLE);
      holder.mQuantityMinus.setVisibility(View.VISIBLE);
      holder.mQuantityPlus.setVisibility(View.VISIBLE);
      CustomBackground.setSpinnerFrameProperties(holder.mAttributeLay);
      // This array is created for each bind. Every click first reloads it from the product's
      // quantity, so it holds the current quantity only for the length of that click.
      double[] finalMCount = new double[]{1};
      holder.mQuantityPlus.setTag(position);
      holder.mQuantityPlus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finalMCount[0] = productslistMains.get(position).getQuantity();
          // Weight stepping applies only to simple products with weight selling enabled and with
          // kgInterval, maxKg and maxgm all set. Any other product steps by whole units.
          if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getTypeId().equals("simple")
              && productslistMains.get(position).getKgInterval() != null && !productslistMains.get(position).getKgInterval().equals("")
              && !productslistMains.get(position).getMaxKg().equals("") && !productslistMains.get(position).getMaxgm().equals("")) {
            // The maximum is maxKg plus maxgm/1000. For example, "2" and "500" give 2.5. A current
            // weight of 2.5 or more shows the maximum-quantity toast and adds nothing.
            if (finalMCount[0] < Double.parseDouble(productslistMains.get(position).getMaxKg()) + (Double.parseDouble(productslistMains.get(position).getMaxgm()) / 1000)) {
              addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
            } else {
              Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMaxQtyText), Toast.LENGTH_SHORT).show();
            }
          } else {
            // The new count is written to the product before the cart call. On the local path the
            // rebind that follows then shows it.
            finalMCount[0] += 1;
            productslistMains.get(position).setQuantity(finalMCount[0]);
            // For a configurable product with options, the selected variant's SKU and index are
            // passed. This lets addTocartMethod copy that variant's name and offer price, provided
            // its stock is above 0.
            if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && !(productslistMains.get(position).getOptions().trim().length() <= 0)) {
              if (Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getStockQty()) > 0) {
                addTocartMethod(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue(), productslistMains.get(position),
                    productslistMains.get(position).getSelectedPosition());
              } else {
                productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
              }
            } else {
              addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
            }
          }
        }
      });

      holder.mQuantityMinus.setTag(position);
      holder.mQuantityMinus.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          finalMCount[0] = productslistMains.get(position).getQuantity();
          // The weight branch for minus needs gmInterval, minKg and mingm to be set. It does not
          // look at kgInterval.
          if (AppConstants.isweightEnable(mContext) && productslistMains.get(position).getTypeId().equals("simple")
              && productslistMains.get(position).getGmInterval() != null && !productslistMains.get(position).getGmInterval().equals("")
              && !productslistMains.get(position).getMinKg().equals("") && !productslistMains.get(position).getMingm().equals("")) {
            // The minimum is minKg plus mingm/1000, for example "0" and "500" give 0.5. When that
            // sum is not above 0, a single step is used instead, for example a gmInterval of "250"
            // gives 0.25.
            double min = Double.parseDouble(productslistMains.get(position).getMinKg()) + (Double.parseDouble(productslistMains.get(position).getMingm()) / 1000);
            if (!(min > 0)) {
              min = Double.parseDouble(productslistMains.get(position).getGmInterval()) / 1000;
            }
            // When the weight is above the minimum, it drops by one step. For example, 1.0 with a
            // gmInterval of "250" becomes 0.75. At the minimum or below, the handler only shows a
            // toast.
            if (finalMCount[0] > min) {
              finalMCount[0] = finalMCount[0] - (Double.parseDouble(productslistMains.get(position).getGmInterval()) / 1000);
              try {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
              } catch (Exception e) {
                e.printStackTrace();
              }
              if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                // The local path passes the difference between the stored quantity and the new
                // one. For example, 1.0 stored minus 0.75 passes 0.25, and removeItem then stores
                // 1.0 - 0.25 = 0.75. The remote path sends the new total weight for the item id of
                // the first row.
                removeItem(productslistMains.get(position).getSku(), productslistMains.get(position), (AppConstants.getLocalQty(mContext, productslistMains.get(position).getSku()) - finalMCount[0]));
              } else {
                productlistActivity.iOSProgressShow();
                myCartController.removeCartItemWeight(quantityUpdateModels.get(0).getItem_id(), finalMCount[0], null);
              }
            } else {
              Toast.makeText(mContext, AppConstants.getTextString(mContext, AppConstants.reachedMinQtyText), Toast.LENGTH_SHORT).show();
            }
          } else {
            // Unit stepping looks up the cart row by the variant SKU when the product has options,
            // and by the product SKU otherwise.
            try {
              if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && !(productslistMains.get(position).getOptions().trim().length() <= 0)) {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue());
              } else {
                quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
              }
              // The item id comes from the first row. An empty lookup result throws from get(0),
              // the catch below takes it, and the click does nothing.
              int[] item_id = new int[]{Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
              // Going from 1 to 0 puts the count back to 1 and deletes the whole cart row instead
              // of storing 0. For example, going from 3 to 2 stores 2 through removeItem on the
              // local path, or removeCartItem on the remote path.
              if (finalMCount[0] != 0) {
                finalMCount[0] = finalMCount[0] - 1;
                if (finalMCount[0] == 0) {
                  finalMCount[0] = finalMCount[0] + 1;
                  productslistMains.get(position).setQuantity(finalMCount[0]);
                  if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                    deleteItem(quantityUpdateModels.get(0).getItem_id());
                  } else {
                    productlistActivity.iOSProgressShow();
                    myCartController.deleteCartItems(quantityUpdateModels.get(0).getItem_id(), null);
                  }
                } else {
                  productslistMains.get(position).setQuantity(finalMCount[0]);
                  if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                    if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && !(productslistMains.get(position).getOptions().trim().length() <= 0)) {
                      removeItem(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue(), productslistMains.get(position),
                          AppConstants.getLocalQty(mContext, productslistMains.get(position).getSku()) - finalMCount[0]);
                    } else {
                      removeItem(productslistMains.get(position).getSku(), productslistMains.get(position),
                          AppConstants.getLocalQty(mContext, productslistMains.get(position).getSku()) - finalMCount[0]);
                    }
                  } else {
                    productlistActivity.iOSProgressShow();
                    // The remote call takes an int, so the double count is cast. For example, 2.0
                    // becomes 2.
                    myCartController.removeCartItem(item_id[0], (int) finalMCount[0], null);
                  }
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });

      // The add button has four paths: a weight dialog, the detail screen, adding the selected
      // variant, or adding the product after the salable-quantity check.
      holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A simple product with weight selling enabled, a maxKg value and a checkoption other
          // than "1" opens the activity's weight dialog, which receives all the weight limits and
          // steps.
          if (AppConstants.isweightEnable(mContext) && !productslistMains.get(position).getcheckoption().equals("1")
              && productslistMains.get(position).getTypeId().equals("simple") && !productslistMains.get(position).getMaxKg().equals("")) {
            productlistActivity.showWeightAttributedialog(mContext, productslistMains.get(position).getSku(),
                productslistMains.get(position).getMaxKg(), productslistMains.get(position).getMinKg(), productslistMains.get(position).getKgInterval(),
                productslistMains.get(position).getMaxgm(), productslistMains.get(position).getMingm(), productslistMains.get(position).getGmInterval(),
                productslistMains.get(position));
          } else if (productslistMains.get(position).getTypeId().equals("configurable") && (productslistMains.get(position).getOptions() == null || productslistMains.get(position).getOptions().equals("")) ||
              productslistMains.get(position).getTypeId().equals("simple") && productslistMains.get(position).getcheckoption().equals("1")) {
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
              ProductsDetail productsDetail = productslistMains.get(position);
              intent.putExtra("sku", productsDetail.getSku());
              intent.putExtra("name", productsDetail.getName());
              intent.putExtra("categoryId", productsDetail.getCategoryId());
            } else {
              intent.putExtra("sku", sku.get(position));
              intent.putExtra("name", holder.mProductName.getText());
              intent.putExtra("categoryId", "empty");
            }
            mContext.startActivity(intent);
          } else if (productslistMains.get(position).getTypeId().equals("configurable") && productslistMains.get(position).getOptions() != null && !(productslistMains.get(position).getOptions().trim().length() <= 0)) {
            // A selected variant with stock above 0 resets the product quantity to 1, shows it,
            // and adds that variant. Otherwise the out-of-stock snackbar appears.
            if (Double.parseDouble(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getStockQty()) > 0) {
              productslistMains.get(position).setQuantity(1);
              holder.mQuantityNumber.setText((AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) > -1) ? AppConstants.changeQtyType(productslistMains.get(position).getQuantity()) + "" : productslistMains.get(position).getQuantity() + "");
              addTocartMethod(productslistMains.get(position).getProductAttributeList().get(productslistMains.get(position).getSelectedPosition()).getValue(), productslistMains.get(position),
                  productslistMains.get(position).getSelectedPosition());
            } else {
              productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
            }
          } else {
            // This follows the same "salable_quantity" rules as layout 2. Only the in-stock branch
            // of "1" also resets the quantity to 1 before adding.
            if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
              if (productslistMains.get(position).getCustomStockQty() > 0 &&
                  productslistMains.get(position).getCustomStockStatus() > 0) {
                productslistMains.get(position).setQuantity(1);
                addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
              } else {
                productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
              }
            } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
              addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
            } else {
              productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
            }
          }
        }
      });
    } else if (mLayoutType == 4) {
      // Layout 4 has seller and discount labels, but no veg label and no attribute frame, and it
      // steps with the text views mQuantityMinusText and mQuantityPlusText.
      checkSeller(position, holder.mSellerNameText);
      showDiscount(position, holder.mDiscountLabel);
      holder.mQuantityNumber.setTypeface(productlistActivity.robotoLight);
      holder.mShortDescription.setTypeface(productlistActivity.proximanovaAltRegular);
      holder.mAddToCartText.setTypeface(productlistActivity.robotoLight);
      holder.mAddToCartText.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
      holder.mAddToCartText.setText(AppConstants.getTextString(mContext, AppConstants.addCartText));
      holder.mAddToCartText.setAllCaps(true);

      CustomBackground.setRoundButtonBackground(holder.mQuantityNumber);
      CustomBackground.setRoundButtonBackground1(holder.mQuantityMinusText);
      CustomBackground.setRoundButtonBackground1(holder.mQuantityPlusText);
      holder.mQuantityNumber.setTextColor(Color.parseColor(CustomBackground.mWhiteColor));
      // A cart row for the product SKU switches to the stepper and seeds the row's counter from
      // that row's quantity. With no row, the counter starts from changeQtyType(1) and the stepper
      // shows "1".
      try {
        if (quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()) != null
            && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).isEmpty()
            && !quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku()).equals("0")) {
          quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
          mCount = new int[]{AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity())};
          holder.mCartAddLayout.setVisibility(View.GONE);
          holder.mQuantityLayout.setVisibility(View.VISIBLE);
          holder.mQuantityNumber.setText((AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) > -1) ? AppConstants.changeQtyType(quantityUpdateModels.get(0).getQuantity()) + "" : quantityUpdateModels.get(0).getQuantity() + "");
        } else {
          holder.mCartAddLayout.setVisibility(View.VISIBLE);
          holder.mQuantityLayout.setVisibility(View.GONE);
          mCount = new int[]{AppConstants.changeQtyType(1)};
          holder.mQuantityNumber.setText("1");
        }

      } catch (SQLException e) {
        e.printStackTrace();
      }
      holder.mAddToCartLayout.setVisibility(View.VISIBLE);
      holder.mQuantityMinusText.setVisibility(View.VISIBLE);
      holder.mQuantityPlusText.setVisibility(View.VISIBLE);
      CustomBackground.setCartButtonBackground(holder.mCartAddLayout);
      // finalMCount refers to the same array as mCount from this bind, so the plus and minus
      // handlers below update one shared counter.
      int[] finalMCount = mCount;
      holder.mQuantityPlusText.setTag(position);
      holder.mQuantityPlusText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The counter is not reloaded on click. It relies on the value from the latest bind, and
          // a local add calls notifyDataSetChanged, which sets it again.
          finalMCount[0] = finalMCount[0] + 1;
          mQuantityCount = finalMCount[0];
          addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
        }
      });

      holder.mQuantityMinusText.setTag(position);
      holder.mQuantityMinusText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            // The cart row is fetched again for its item id. A missing row throws from get(0),
            // which the SQLException catch does not cover.
            quantityUpdateModels = quantityUpdateService.retrieveBySKU(mContext, productslistMains.get(position).getSku());
            int[] item_id = new int[]{Integer.parseInt(String.valueOf(quantityUpdateModels.get(0).getItem_id()))};
            if (finalMCount[0] != 0) {
              finalMCount[0] = finalMCount[0] - 1;
              // As in layout 3, going from 1 to 0 puts the counter back to 1 and deletes the cart
              // row. Any other decrease updates the quantity.
              if (finalMCount[0] == 0) {
                finalMCount[0] = finalMCount[0] + 1;
                if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                  deleteItem(quantityUpdateModels.get(0).getItem_id());
                } else {
                  productlistActivity.iOSProgressShow();
                  myCartController.deleteCartItems(quantityUpdateModels.get(0).getItem_id(), null);
                }
              } else {
                if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
                  removeItem(productslistMains.get(position).getSku(), productslistMains.get(position),
                      AppConstants.getLocalQty(mContext, productslistMains.get(position).getSku()) - finalMCount[0]);
                } else {
                  productlistActivity.iOSProgressShow();
                  // The remote path sends the new counter value for the row's item id.
                  myCartController.removeCartItem(item_id[0], finalMCount[0], null);
                }
              }
            }
          } catch (SQLException e) {
            e.printStackTrace();
          }
        }
      });
      // Configurable products and products whose checkoption is "1" open the detail screen. Any
      // other product goes through the salable-quantity rules, with -1 meaning no variant.
      holder.mCartAddLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
              ProductsDetail productsDetail = productslistMains.get(position);
              intent.putExtra("sku", productsDetail.getSku());
              intent.putExtra("name", productsDetail.getName());
              intent.putExtra("categoryId", productsDetail.getCategoryId());
            } else {
              intent.putExtra("sku", sku.get(position));
              intent.putExtra("name", holder.mProductName.getText());
              intent.putExtra("categoryId", "empty");
            }
            mContext.startActivity(intent);
          } else {
            if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("1")) {
              if (productslistMains.get(position).getCustomStockQty() > 0 &&
                  productslistMains.get(position).getCustomStockStatus() > 0) {
                addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
              } else {
                productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
              }
            } else if (SharedPreference.getInstance().getString(mContext, "salable_quantity").equals("0")) {
              addTocartMethod(productslistMains.get(position).getSku(), productslistMains.get(position), -1);
            } else {
              productlistActivity.snackBar(AppConstants.getTextString(mContext, AppConstants.outOfStockText));
            }
          }
        }
      });
    }
    // The heart icon adds the product to the wishlist or removes it through ProductsController,
    // using the local WishListService lookup to decide which.
    holder.mWishlistImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A "customer_token" of "empty" counts as not logged in. That case sets "inner_login" and
        // opens AccountActivity instead of changing the wishlist.
        if (!SharedPreference.getInstance().getString(mContext, "customer_token").equals("empty")) {
          try {
            if (!wishListService.checkWishListItem(productslistMains.get(position).getSku())) {
              productlistActivity.iOSProgressShow();
              productsController.addWishlist(productslistMains.get(position).getSku(), null);
            } else {
              // Removing needs the stored wishlist id for the SKU. If there is none, nothing is
              // sent and no progress is shown.
              String wishListId = wishListService.retrieveSingleItemId(productslistMains.get(position).getSku());
              if (wishListId != null) {
                productlistActivity.iOSProgressShow();
                productsController.removeWishlist(wishListId, null);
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
   * Records a cart image for the product, works out the size of one step, and then adds that step
   * to the local cart or sends an add request through MyCartController. It ends by refreshing the
   * activity's cart count. The sku argument is the variant SKU when selected is 0 or more, and the
   * product SKU when selected is -1.
   */
  private void addTocartMethod(String sku, ProductsDetail productsDetail, int selected) {
    List<CartImageModel> listCarItems = new ArrayList<>();
    productlistActivity.iOSProgressShow();
    CartImageModel cartImageModel = new CartImageModel();
    // The image record is keyed by baseString of the product name and stores the full media URL.
    // It is inserted only when the lookup below finds no non-blank URL for that key.
    cartImageModel.setProductId(AppConstants.baseString(productsDetail.getName()));
    cartImageModel.setSku(sku);
    cartImageModel.setUrl(AppConstants.mMediaUrl + productsDetail.getImageUrl());
    listCarItems.add(cartImageModel);
    try {
      String cartImageUrl = cartImageService.retrieveImageByName(AppConstants.baseString(productsDetail.getName()));
      if (cartImageUrl == null || cartImageUrl.trim().length() == 0) {
        cartImageService.insertCartImages(listCarItems);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The step is one unit, or gmInterval/1000 when weight selling is on and maxKg, kgInterval
    // and gmInterval are set. For example, "500" gives 0.5.
    double qty = 1;
    if ((AppConstants.isweightEnable(mContext) && !productsDetail.getMaxKg().equals("")) &&
        !productsDetail.getKgInterval().equals("") && !productsDetail.getGmInterval().equals("")) {
      qty = Double.parseDouble(productsDetail.getGmInterval()) / 1000;
    }
    // The "is_local_cart" preference chooses between a local update and a network request.
    if (SharedPreference.getInstance().getBoolean(mContext, "is_local_cart")) {
      // The progress shown at the start is hidden here on the local path only. On the remote path
      // it is still showing when this method returns.
      ProductlistActivity.iOSProgressHide();
      // The configuration name and offer price are copied for any option index of 0 or more. The
      // value -1 marks a product without options.
      if (selected >= 0) {
        productsDetail.setProductConfigurationName(productsDetail.getProductAttributeList().get(selected).getName());
        productsDetail.setProductConfigurationPrice(Double.parseDouble(productsDetail.getProductAttributeList().get(selected).getOfferPricevalue()));
      }
      // The new local total is the step plus the quantity already stored. For example, a step of
      // 0.5 on 1.0 stored gives 1.5. notifyDataSetChanged then binds every row again so the
      // steppers show the new value.
      AppConstants.insertUpdateData(mContext, sku, qty + AppConstants.getLocalQty(mContext, sku), productsDetail, null, true, "", false);
      notifyDataSetChanged();
    } else {
      // The remote request sends gmInterval/1000 under the same weight condition as the step
      // above, and a quantity of 1 otherwise.
      if ((AppConstants.isweightEnable(mContext) && !productsDetail.getMaxKg().equals("")) && !productsDetail.getKgInterval().equals("") && !productsDetail.getGmInterval().equals("")) {
        myCartController.addToCartWeight(sku, (Double.parseDouble(productsDetail.getGmInterval()) / 1000), null);
      } else {
        myCartController.addToCart(sku, 1, null);
      }
    }
    productlistActivity.cartCount();
  }

  /**
   * Stores a local quantity equal to the current local quantity of productsDetail's SKU minus the
   * third argument. For example, 3 stored and an argument of 1 gives 2. It then binds every row
   * again and refreshes the cart count.
   */
  public void removeItem(String sku, ProductsDetail productsDetail, double position) {
    AppConstants.insertUpdateData(mContext, sku, AppConstants.getLocalQty(mContext, productsDetail.getSku()) - position, productsDetail, null, false, "", false);
    notifyDataSetChanged();
    productlistActivity.cartCount();
  }

  /**
   * Deletes the local cart row with this item id, then binds every row again so that row's add
   * button comes back, and refreshes the cart count.
   */
  public void deleteItem(int item_id) {
    AppConstants.deleteData(mContext, item_id);
    notifyDataSetChanged();
    productlistActivity.cartCount();
  }

  /**
   * The row count follows the list's size, so a caller that changes the list must notify the
   * adapter.
   */
  @Override
  public int getItemCount() {
    return productslistMains.size();
  }

  /**
   * Every layout gets the image, name, prices, wishlist icon, stock label and main layout. The
   * other views are looked up only for their mLayoutType, and the rest stay null, so bind code may
   * touch only the views of the current layout.
   */
  public class ProductListViewHolder extends RecyclerViewHolders {
    public ImageView mProductImage, mSpinnerImage, mWishlistImage, mProductLabel1, mProductLabel2, mProductLabel3, mProductLabel4, mAddToCart, mQuantityMinus, mQuantityPlus;
    public PlaceholderTextView mProductName, mPrice, mSpecialPrice, mShortDescription, mOutOfStock, mAddToCartText, mQuantityNumber, mAttributesText, mSellerNameText, mDiscountLabel, mQuantityMinusText, mQuantityPlusText;
    public RelativeLayout mListMainlayout, mAddToCartLayout;
    public View mWishListView;
    private FrameLayout mAttributeLay;
    private LinearLayout mQuantityLayout, mCartAddLayout;
    private ImageView mVegLabel;

    public ProductListViewHolder(View itemView) {
      super(itemView);
      mProductImage = itemView.findViewById(R.id.product_image);
      mProductName = itemView.findViewById(R.id.product_name);
      mPrice = itemView.findViewById(R.id.price);
      mSpecialPrice = itemView.findViewById(R.id.spl_price);
      mWishlistImage = itemView.findViewById(R.id.wishlist_image);
      mOutOfStock = itemView.findViewById(R.id.out_of_stock);
      mListMainlayout = itemView.findViewById(R.id.main_layout);
      // Layout 2 adds the description and the add-to-cart icon, along with four product label
      // images and the wishlist line.
      if (mLayoutType == 2) {
        mShortDescription = itemView.findViewById(R.id.product_short_description);
        mAddToCart = itemView.findViewById(R.id.add_to_cart);
        mProductLabel1 = itemView.findViewById(R.id.product_label_first);
        mProductLabel2 = itemView.findViewById(R.id.product_label_second);
        mProductLabel3 = itemView.findViewById(R.id.product_label_third);
        mProductLabel4 = itemView.findViewById(R.id.product_label_four);
        mWishListView = itemView.findViewById(R.id.wishlist_line);
      } else if (mLayoutType == 3) {
        mAddToCartText = itemView.findViewById(R.id.add_to_cart_text);
        mShortDescription = itemView.findViewById(R.id.product_short_description);
        mQuantityMinus = itemView.findViewById(R.id.quantity_minus);
        mQuantityPlus = itemView.findViewById(R.id.quantity_plus);
        mQuantityNumber = itemView.findViewById(R.id.quantity_text);
        mAddToCart = itemView.findViewById(R.id.add_to_cart);
        mQuantityLayout = itemView.findViewById(R.id.quantity_layout);
        mAddToCartLayout = itemView.findViewById(R.id.addToCart_layout);
        mCartAddLayout = itemView.findViewById(R.id.cart_layout);
        mAttributesText = itemView.findViewById(R.id.attribute_text);
        mSellerNameText = itemView.findViewById(R.id.seller_name);
        mDiscountLabel = itemView.findViewById(R.id.discount_label);
        mVegLabel = itemView.findViewById(R.id.veg_nv_label);
        mAttributeLay = itemView.findViewById(R.id.attribute_layout);
      } else if (mLayoutType == 4) {
        mAddToCartText = itemView.findViewById(R.id.add_to_cart_text);
        mShortDescription = itemView.findViewById(R.id.product_short_description);
        mQuantityMinusText = itemView.findViewById(R.id.quantity_minus_text);
        mQuantityPlusText = itemView.findViewById(R.id.quantity_plus_text);
        mQuantityNumber = itemView.findViewById(R.id.quantity_text);
        mAddToCart = itemView.findViewById(R.id.add_to_cart);
        mQuantityLayout = itemView.findViewById(R.id.quantity_layout);
        mAddToCartLayout = itemView.findViewById(R.id.addToCart_layout);
        mCartAddLayout = itemView.findViewById(R.id.cart_layout);
        mSellerNameText = itemView.findViewById(R.id.seller_name);
        mDiscountLabel = itemView.findViewById(R.id.discount_label);
      }
    }
  }


  /**
   * Hides the discount label first so a reused holder does not keep an old label. It shows the
   * label only when "is_discount_label" is true and the product's label is not empty, as that
   * label, a line break, then the localized off text.
   */
  private void showDiscount(int position, PlaceholderTextView discountLabel) {

    discountLabel.setVisibility(View.GONE);
    CustomBackground.setDiscountCircle(discountLabel, productlistActivity.robotoMedium);
    if (SharedPreference.getInstance().getBoolean(mContext, "is_discount_label")) {
      if (!productslistMains.get(position).getDiscountLabel().equals("")) {
        discountLabel.setVisibility(View.VISIBLE);
        discountLabel.setText(productslistMains.get(position).getDiscountLabel() + "\n" + AppConstants.getTextString(mContext, AppConstants.offText));
      }
    }
  }

  /**
   * Always sets the text to the seller caption, ": " and the seller name, and then decides
   * visibility. With "market_place" off, the label is always GONE. In list mode it is shown
   * exactly when the name is not empty.
   */
  private void checkSeller(int position, PlaceholderTextView mSellerNameText) {
    CustomBackground.setTextPropertyWithColor(mSellerNameText, AppConstants.getTextString(mContext, AppConstants.sellerText) + ": " + productslistMains.get(position).getSellerName(), productlistActivity.robotoMedium, CustomBackground.mThemeColor1);
    if (SharedPreference.getInstance().getBoolean(mContext, "market_place")) {
      if (mIsGrid) {
        // In a grid, a non-empty name is shown. An empty name uses the same pairing as the
        // attribute frame: for example, if position 2 has no seller and position 3 has one,
        // position 2 gets INVISIBLE so the row heights match. Otherwise it gets GONE.
        if (!productslistMains.get(position).getSellerName().equals("") || !mIsGrid) {
          mSellerNameText.setVisibility(View.VISIBLE);
        } else {
          if (position % 2 == 0) {
            if (position + 1 <= productslistMains.size() - 1) {
              if (productslistMains.get(position + 1).getSellerName().equals("")) {
                mSellerNameText.setVisibility(View.GONE);
              } else {
                mSellerNameText.setVisibility(View.INVISIBLE);
              }
            } else {
              mSellerNameText.setVisibility(View.GONE);
            }
          } else {
            if (position != 0) {
              if (productslistMains.get(position - 1).getSellerName().equals("")) {
                mSellerNameText.setVisibility(View.GONE);
              } else {
                mSellerNameText.setVisibility(View.INVISIBLE);
              }
            } else {
              mSellerNameText.setVisibility(View.GONE);
            }
          }


        }

      } else {
        if (productslistMains.get(position).getSellerName().equals("")) {
          mSellerNameText.setVisibility(View.GONE);
        } else {
          mSellerNameText.setVisibility(View.VISIBLE);
        }
      }
    } else {
      mSellerNameText.setVisibility(View.GONE);
    }
  }

  /**
   * Works out a veg label and icon from the product's code, then decides visibility from the
   * "is_veg_nv_flag" preference, the grid flag and, in a grid, the neighbouring cell's code.
   */
  private void checkVegNvLabel(int position, ImageView mVegLabel) {

    String label = "";
    // Code "1" gives the veg icon and "2" gives the non-veg icon. Any other value leaves label
    // empty and the image unchanged, so the visibility rules below treat it as having no label.
    if (!productslistMains.get(position).getVegLabel().equals("")) {
      if (productslistMains.get(position).getVegLabel().equals("1")) {
        label = AppConstants.getTextString(mContext, AppConstants.vegLabelText);
        mVegLabel.setImageResource(R.drawable.ic_veg);
      } else if (productslistMains.get(position).getVegLabel().equals("2")) {
        label = AppConstants.getTextString(mContext, AppConstants.nonVegLabelText);
        mVegLabel.setImageResource(R.drawable.ic_non_veg);
      }
    }

    // With the flag off, the icon is always GONE. In a grid, a product without a label copies the
    // pairing rule, where the label is INVISIBLE when its row partner's code is not empty and GONE
    // otherwise.
    if (SharedPreference.getInstance().getBoolean(mContext, "is_veg_nv_flag")) {
      if (mIsGrid) {
        if (!label.equals("") || !mIsGrid) {
          mVegLabel.setVisibility(View.VISIBLE);
        } else {
          if (position % 2 == 0) {
            if (position + 1 <= productslistMains.size() - 1) {
              if (productslistMains.get(position + 1).getVegLabel().equals("")) {
                mVegLabel.setVisibility(View.GONE);
              } else {
                mVegLabel.setVisibility(View.INVISIBLE);
              }
            } else {
              mVegLabel.setVisibility(View.GONE);
            }
          } else {
            if (position != 0) {
              if (productslistMains.get(position - 1).getVegLabel().equals("")) {
                mVegLabel.setVisibility(View.GONE);
              } else {
                mVegLabel.setVisibility(View.INVISIBLE);
              }
            } else {
              mVegLabel.setVisibility(View.GONE);
            }
          }


        }

      } else {
        if (label.equals("")) {
          mVegLabel.setVisibility(View.GONE);
        } else {
          mVegLabel.setVisibility(View.VISIBLE);
        }
      }
    } else {
      mVegLabel.setVisibility(View.GONE);
    }
  }

}
