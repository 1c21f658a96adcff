/*
 * Stand-in for the social sign-in providers (Facebook Login, Google Sign-In): their SDKs need the providers' apps,
 * accounts and servers, none of which can be had here. Like a provider's account chooser, it asks which profile to
 * sign in with (first name, last name and email, in a small dialog built in code, no resources of its own) and
 * hands that profile back. The profile id is the provider's stable id for the account: here a number made from the
 * provider and the email, so the same account always gives the same id.
 */
package socialsignin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

public final class SocialSignIn {

    /** What the provider hands back once the user has chosen a profile. */
    public interface Callback {
        void onProfile(Profile profile);
    }

    public static final class Profile {
        public final String provider, id, firstName, lastName, email;

        Profile(String provider, String firstName, String lastName, String email) {
            this.provider = provider;
            this.id = String.valueOf(UUID.nameUUIDFromBytes((provider + ":" + email.toLowerCase(Locale.ROOT))
                    .getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE);
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
        }
    }

    private SocialSignIn() {
    }

    /** Asks for the profile to sign in with; the callback runs only when one was given in full. */
    public static void signIn(Activity activity, final String provider, final Callback callback) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding / 2, padding, 0);
        final EditText firstName = field(form, "first_name", "First name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        final EditText lastName = field(form, "last_name", "Last name", InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        final EditText email = field(form, "email", "Email", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with " + provider.substring(0, 1).toUpperCase(Locale.ROOT) + provider.substring(1))
                .setView(form)
                .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String first = firstName.getText().toString().trim();
                        String last = lastName.getText().toString().trim();
                        String mail = email.getText().toString().trim();
                        if (!first.isEmpty() && !last.isEmpty() && !mail.isEmpty()) {
                            callback.onProfile(new Profile(provider, first, last, mail));
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static EditText field(LinearLayout form, String tag, String hint, int variation) {
        EditText edit = new EditText(form.getContext());
        edit.setTag(tag);
        edit.setHint(hint);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | variation);
        form.addView(edit);
        return edit;
    }
}
