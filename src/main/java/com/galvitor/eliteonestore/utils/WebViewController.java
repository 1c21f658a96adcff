/*
 * Watches page loads in the payment WebView and turns a gateway's redirect URL into a result call
 * on the order confirmation screen. Each finished page first hides the shared progress indicator.
 * The gateway chosen at construction then decides which URL tokens mean success or failure, and
 * how the result is cut out of the URL. A success goes to webSuccessStatus or razorPaySuccess, and
 * a failure goes to webFailureStatus, razorPayFailure or paypalfailure. Any other URL is ignored,
 * so intermediate gateway pages load without effect.
 */
package com.galvitor.eliteonestore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvitor.eliteonestore.view.BaseActivity;
import com.galvitor.eliteonestore.view.OrderconfirmActivity;

/**
 * The context must be an OrderconfirmActivity whenever a recognised success or failure URL loads,
 * because each result branch casts it to that type.
 */
public class WebViewController extends WebViewClient {

    private Context context;
    /**
     * Compared with exact, case-sensitive equals against the gateway names below on every finished
     * page, so it must not be null.
     */
    private String paymentType;



    public WebViewController(Context context, String paymentType) {
        this.context = context;
        this.paymentType = paymentType;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every finished page, including pages that match no token, so the spinner is gone
        // before the final result page arrives.
        BaseActivity.iOSProgressHide();
        Log.e("Payment Status URL==", paymentType + "  " +  ""+url);

        // Within each gateway the success token is tested first, so a URL containing both tokens
        // counts as success. Tokens are case-sensitive substrings matched anywhere in the URL,
        // query string included.
        if (paymentType.equals("paytm")) {
            if (url.contains("paytmMobileSuccess")) {
                // Keeps only the text before the first ampersand, then removes the known prefix.
                // For prefix P, the URL P+"42&x=1" gives "42". If the prefix differs, replace
                // finds nothing and the whole first segment is passed on.
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(urli[0]
                        .replace(AppConstants.mDomainUrl+"paytm/Standard/Mobileresponse?paytmMobileSuccess=",""));
            } else if (url.contains("paytmMobileFailure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }

        else if (paymentType.equals("paypal_express")) {
            // This success passes an empty result, so the order screen gets no value from the URL.
            if (url.contains("mobileSuccess")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus("");
            } else if (url.contains("paytabMobileFailure")) {
                Log.e("paypal", "failure");
                ((OrderconfirmActivity) context).paypalfailure(AppConstants.paypalPaymentFailure);
            }
        }

        else if (paymentType.equals("paytabs")) {
            Log.e("pay", "tab");
            if (url.contains("paytabMobileSuccess")) {
                String[] urli = url.split("&");

                ((OrderconfirmActivity) context).webSuccessStatus(urli[0]
                        .replace(AppConstants.mDomainUrl+"paytabs/checkout/mobileresponse?paytabMobileSuccess=",""));
            } else if (url.contains("paytabMobileFailure")) {
                Log.e("pay", "tab--failure");
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }

        // Razor Pay Payment Gateway
        else if (paymentType.equals("razorpay")) {
            // Passes everything after the fixed prefix, so several parameters survive:
            // prefix+"a=1&b=2" yields "a=1&b=2".
            if (url.contains("mobileSuccess")) {
                String[] urli = url.split("&");

                ((OrderconfirmActivity) context).razorPaySuccess(url.replace(AppConstants.mDomainUrl+"mobirazorpay/index/mobileresponse/?mobileSuccess=true&",""));
            } else if (url.contains("mobileFailure")) {
                ((OrderconfirmActivity) context).razorPayFailure();

            }
        }

        else if (paymentType.equals("telr_telrpayments")) {
            if (url.contains("mobileSuccess")) {
                String[] urli = url.split("&");

                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"mobitelr/index/mobileresponse?mobileSuccess=",""));
            } else if (url.contains("mobileFailure")) {
                ((OrderconfirmActivity) context).webFailureStatus();

            }
        }

        else if (paymentType.equals("firstdatahosted")) {
            // These branches test the broad words Success and Failure and pass the whole URL minus
            // the prefix. With no prefix match, the full URL is passed unchanged.
            if (url.contains("Success")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"firstdataHosted/index/host?Success=",""));
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("fpx")) {
            if (url.contains("Success")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"/fpx/index/fpxreturn?Success",""));
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("fpx-mandate")) {
            if (url.contains("Success")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"fpx/mandate/fpxmandatereturn?Success",""));
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("expresspay_checkout")) {
            if (url.contains("Success")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"expresspay/index/mobileresponse?Success",""));
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("paygate")) {
            if (url.contains("Success")) {
                String[] urli = url.split("&");
                ((OrderconfirmActivity) context).webSuccessStatus(url.replace(AppConstants.mDomainUrl+"paygate/mobile/success?",""));
            } else if (url.contains("Failure")) {
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
        else if (paymentType.equals("creditcard")) {
            Log.e("pay", "tab");
            // The prefix stripped here is a fixed host address rather than one built from
            // AppConstants.mDomainUrl.
            if (url.contains("Success")) {
                String[] urli = url.split("&");

                ((OrderconfirmActivity) context).webSuccessStatus(urli[0]
                        .replace("https://www.shop.example/paypage/mobile/response?Success=",""));
            } else if (url.contains("Failure")) {
                Log.e("pay", "tab--failure");
                ((OrderconfirmActivity) context).webFailureStatus();
            }
        }
    }
}
