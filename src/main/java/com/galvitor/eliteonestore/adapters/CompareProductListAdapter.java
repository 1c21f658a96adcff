/*
 * Shows the products under comparison as side-by-side cards. Each card has an image, name, price
 * and key features, and shows a struck-through regular price when the final price differs. The
 * comma-separated SKU string in the "compare_sku" preference is kept in step with mProductDetails.
 * The close icon removes the same index from both, updates "compare_size", and calls noProducts on
 * the host when none remain. Tapping the name opens a product detail screen chosen by the
 * "product_detail_layout" preference. The context must be a CompareProductsActivity, which
 * supplies fonts and the empty-state callback.
 */
package com.galvitor.eliteonestore.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.youkai.placeholdertextview.PlaceholderTextView;

import com.galvitor.eliteonestore.R;
import com.galvitor.eliteonestore.model.productModel.KeyFeatures;
import com.galvitor.eliteonestore.model.productModel.ProductsDetail;
import com.galvitor.eliteonestore.utils.AppConstants;
import com.galvitor.eliteonestore.utils.CustomBackground;
import com.galvitor.eliteonestore.utils.SharedPreference;
import com.galvitor.eliteonestore.view.CompareProductsActivity;
import com.galvitor.eliteonestore.view.ProductsDetailsFourth;
import com.galvitor.eliteonestore.view.ProductsDetailsThird;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompareProductListAdapter extends RecyclerView.Adapter<CompareProductListAdapter.CompareProductListHolder> {
    private List<ProductsDetail> mProductDetails;
    private Context mContext;
    private CompareProductsActivity mCompareProductsActivity;
    /**
     * Read once in the constructor; every price is shown as this symbol, a space, then the
     * formatted number.
     */
    private String mPriceSymbol;

    public CompareProductListAdapter(Context mContext, List<ProductsDetail> mProductDetails) {
        this.mContext = mContext;
        this.mProductDetails = mProductDetails;
        this.mPriceSymbol = SharedPreference.getInstance().getString(mContext, "currency_symbol");
    }

    @NonNull
    @Override
    public CompareProductListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cast on each holder creation; binding reads fonts from this activity.
        mCompareProductsActivity = (CompareProductsActivity) mContext;
        @SuppressLint("InflateParams") View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_product_list_adapter, null);
        CompareProductListHolder viewHolder = new CompareProductListHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CompareProductListHolder compareProductListHolder, final int position) {
        // Card width is half the screen width minus 30 px, truncated to int. For example, a 1080
        // px screen gives 540 - 30 = 510, and the image below becomes 450 x 410 px.
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int gridWidth = (int) (width * 0.5 - 30);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gridWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 16 px right margin separates neighbouring cards.
        params.setMargins(0, 0, 16, 0);
        compareProductListHolder.mProductChildLayout.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(gridWidth - 60, gridWidth - 100);
        compareProductListHolder.mProductImage.setLayoutParams(params1);
        CustomBackground.setLayoutColorBoarderOnside(compareProductListHolder.mCloseIcon);
        String regularText = AppConstants.getTextString(mContext, AppConstants.productDetailsText);
        CustomBackground.setTextPropertyWithColor(compareProductListHolder.mProductDetailsLabel, regularText, mCompareProductsActivity.robotoRegular, CustomBackground.mBlackColor);
        CustomBackground.setTextPropertyWithColor(compareProductListHolder.mProductName, mProductDetails.get(position).getName(), mCompareProductsActivity.robotoRegular, CustomBackground.mBlackColor);
        // The image URL is the media base plus the product image path. A placeholder shows until
        // the image loads, and fit() scales the image to the fixed size set on mProductImage
        // above.
        Picasso.with(mContext).load(AppConstants.mMediaUrl + mProductDetails.get(position).getImageUrl()).placeholder(R.drawable.place_holder).fit().into(compareProductListHolder.mProductImage);
        compareProductListHolder.mCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Rebuilds the list from the saved string on every click. Removing by index relies
                // on the saved SKUs being in the same order as mProductDetails.
                List<String> compareSkuList = new ArrayList<>();
                compareSkuList.addAll(Arrays.asList(SharedPreference.getInstance().getString(mContext, "compare_sku").split(",")));
                compareSkuList.remove(position);
                // For example, "a,b" with position 0 removed leaves ["b"], saved as "b" with size
                // 1. Removing the last item instead stores "empty" in both keys and 0 as the size,
                // and the host shows its empty state.
                if (compareSkuList.isEmpty()) {
                    SharedPreference.getInstance().saveString(mContext, "compare_category_id", "empty");
                    SharedPreference.getInstance().saveString(mContext, "compare_sku", "empty");
                    SharedPreference.getInstance().saveInt(mContext, "compare_size", compareSkuList.size());
                    mCompareProductsActivity.noProducts();
                } else {
                    String compareProduct = TextUtils.join(",", compareSkuList);
                    SharedPreference.getInstance().saveString(mContext, "compare_sku", compareProduct);
                    SharedPreference.getInstance().saveInt(mContext, "compare_size", compareSkuList.size());
                }
                // notifyItemRemoved animates the removal. The range change rebinds the rows that
                // follow, so their listeners capture their shifted positions.
                mProductDetails.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mProductDetails.size());
            }
        });

        compareProductListHolder.mProductName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = null;
                // "3" opens ProductsDetailsThird and "4" opens ProductsDetailsFourth; both receive
                // the product's sku and name.
                String layoutNumber = SharedPreference.getInstance().getString(mContext, "product_detail_layout");
                if (layoutNumber.equals("3")) {
                    intent = new Intent(mContext, ProductsDetailsThird.class);
                } else if (layoutNumber.equals("4")) {
                    intent = new Intent(mContext, ProductsDetailsFourth.class);
                }
                intent.putExtra("sku", mProductDetails.get(position).getSku());
                intent.putExtra("name", mProductDetails.get(position).getName());
                mContext.startActivity(intent);
            }
        });

        // The discount layout needs a final price that is non-null, non-blank, not the literal
        // "position", and numerically different from price. For example, price 100 with final "80"
        // and mPriceFormat 2 shows "80.00" as the main price and "100.00" struck through.
        if (mProductDetails.get(position).getFinalPrice() != null &&
                mProductDetails.get(position).getFinalPrice().trim().length() > 0 &&
                !mProductDetails.get(position).getFinalPrice().equals("position") &&
                mProductDetails.get(position).getPrice() != Double.parseDouble(mProductDetails.get(position).getFinalPrice())) {
            // mPriceFormat supplies the number of decimals in the format pattern, and the
            // formatted text then goes through AppConstants.convertNumberArabicToEnglish.
            String val = AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", Double.parseDouble(mProductDetails.get(position).getFinalPrice())));
            CustomBackground.setTextPropertyWithColor(compareProductListHolder.mPrice, mPriceSymbol + " " + val, mCompareProductsActivity.robotoRegular, CustomBackground.mPriceTextColor);
            String value = AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mProductDetails.get(position).getPrice()));
            CustomBackground.setTextPropertyWithColor(compareProductListHolder.mSpecialPrice, mPriceSymbol + " " + value, mCompareProductsActivity.robotoRegular, CustomBackground.mNormalGray);
            compareProductListHolder.mSpecialPrice.setPaintFlags(compareProductListHolder.mSpecialPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            compareProductListHolder.mSpecialPrice.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the special-price view's space, and only the regular price is shown.
            compareProductListHolder.mSpecialPrice.setVisibility(View.INVISIBLE);
            String val = AppConstants.convertNumberArabicToEnglish(String.format("%." + CustomBackground.mPriceFormat + "f", mProductDetails.get(position).getPrice()));
            CustomBackground.setTextPropertyWithColor(compareProductListHolder.mPrice, mPriceSymbol + " " + val, mCompareProductsActivity.robotoRegular, CustomBackground.mPriceTextColor);
        }
        // Without this clear, a recycled holder would keep adding feature rows on top of the
        // previous product's.
        compareProductListHolder.mkeyFeatureList.removeAllViews(); // removing previous views
        // Each key feature adds two children: a label text view, and a LinearLayout of height
        // key_features_Height that wraps the value, limited to two lines. Both text views share
        // paramsFile with 5 px margins.
        for (int i = 0; i < mProductDetails.get(position).getKeyFeatureList().size(); i++) {
            final RelativeLayout.LayoutParams paramsFile = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            paramsFile.setMargins(5, 5, 5, 5);

            PlaceholderTextView featureName1 = new PlaceholderTextView(mContext);
            featureName1.setLayoutParams(paramsFile);
            featureName1.setGravity(Gravity.CENTER_VERTICAL);
            featureName1.setGravity(Gravity.CENTER_HORIZONTAL);
            featureName1.setTextSize(12);
            String value = ((KeyFeatures) mProductDetails.get(position).getKeyFeatureList().get(i)).getKey_label();
            CustomBackground.setTextPropertyWithColor(featureName1, value, mCompareProductsActivity.robotoRegular, CustomBackground.mBlackColor);

            PlaceholderTextView featureValue = new PlaceholderTextView(mContext);
            featureValue.setLayoutParams(paramsFile);
            featureValue.setGravity(Gravity.CENTER_VERTICAL);
            featureValue.setGravity(Gravity.CENTER_HORIZONTAL);
            featureValue.setTextSize(12);
            featureValue.setMaxLines(2);
            value = ((KeyFeatures) mProductDetails.get(position).getKeyFeatureList().get(i)).getKey_value();
            CustomBackground.setTextPropertyWithColor(featureValue, value, mCompareProductsActivity.robotoMedium, CustomBackground.mNormalGray);

            LinearLayout keyValueLayout = new LinearLayout(mContext);
            RelativeLayout.LayoutParams paramsLL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.key_features_Height));
            keyValueLayout.setLayoutParams(paramsLL);
            keyValueLayout.setGravity(Gravity.CENTER_VERTICAL);
            keyValueLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            keyValueLayout.addView(featureValue);

            compareProductListHolder.mkeyFeatureList.addView(featureName1);
            compareProductListHolder.mkeyFeatureList.addView(keyValueLayout);
        }
    }

    @Override
    public int getItemCount() {
        return mProductDetails.size();
    }

    /**
     * Finds the card's views once, when the holder is created; the key feature container is filled
     * at bind time.
     */
    public class CompareProductListHolder extends RecyclerViewHolders {

        private PlaceholderTextView mProductName;
        public RelativeLayout mProductChildLayout;
        private PlaceholderTextView mPrice;
        private PlaceholderTextView mSpecialPrice;
        private ImageView mProductImage;
        private ImageView mCloseIcon;
        private LinearLayout mkeyFeatureList;
        private PlaceholderTextView mProductDetailsLabel;

        public CompareProductListHolder(View itemView) {
            super(itemView);
            mProductChildLayout = itemView.findViewById(R.id.product_child_layout);
            mPrice = itemView.findViewById(R.id.product_price);
            mSpecialPrice = itemView.findViewById(R.id.special_price);
            mProductImage = itemView.findViewById(R.id.product_image);
            mCloseIcon = itemView.findViewById(R.id.close_icon);
            mProductName = itemView.findViewById(R.id.product_name);
            mkeyFeatureList = itemView.findViewById(R.id.key_feature_list_layout);
            mProductDetailsLabel = itemView.findViewById(R.id.key_feature_text);
        }
    }
}
