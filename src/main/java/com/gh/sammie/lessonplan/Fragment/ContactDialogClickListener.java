/*
 * Turns each button press in the dashboard's contact dialogs into one action, chosen by the
 * integer fixed when the listener is built, so one class serves many buttons. Kind 0 handles a
 * two-item pick and builds a second dialog whose three buttons get new instances of this class
 * with kinds 7 to 9 or 10 to 12. The other kinds open a chat in a messaging app, falling back to
 * that app's store page, or open the dialer, open the store page, or just dismiss. Each of these
 * then calls cacheHelper.setRatingCache(false) on the shared fragment. Kind 6 instead clears the
 * app's own user data.
 */
package com.gh.sammie.lessonplan.Fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

/**
 * Handles the clicks of the dashboard's contact and rating dialogs; the kind picks the action.
 */
public final class ContactDialogClickListener implements DialogInterface.OnClickListener{
    /**
     * Selects the branch of onClick and never changes, so each button needs its own instance.
     */
    public final int kind;
    /**
     * Fragment used as the Context source, to start activities, to check installed packages and to
     * reach cacheHelper.
     */
    public final DashboardFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kinds 0 to 11 have their own branches; 12 and any other value fall through to the
        // default dial branch.
        switch (this.kind) {
            case 0:
                // which is the index of the tapped item. Indexes 0 and 1 each open a follow-up
                // dialog for a different contact. Any other index does nothing and leaves the
                // rating flag as it was.
                if (which == 0) {
                    // requireActivity throws if the fragment is detached, so this click must
                    // arrive while the fragment is attached.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
                    AlertController.AlertParams params = builder.a;
                    params.f = "Contact Alex to get more information now";
                    params.d = "Need more information on our lesson notes ??";
                    params.m = false;
                    // The three buttons share this fragment: kinds 7, 8 and 9 are the message,
                    // close and call actions for this contact, matching the branches further down.
                    ContactDialogClickListener whatsAppListener = new ContactDialogClickListener(fragment, 7);
                    params.g = "Contact on WhatsApp";
                    params.h = whatsAppListener;
                    ContactDialogClickListener closeListener = new ContactDialogClickListener(fragment, 8);
                    params.i = "Close";
                    params.j = closeListener;
                    ContactDialogClickListener callListener = new ContactDialogClickListener(fragment, 9);
                    params.k = "Call";
                    params.l = callListener;
                    builder.create().show();

                } else if (which == 1) {
                    // Same layout as the branch above, but wired to kinds 10, 11 and 12.
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(fragment.requireActivity());
                    AlertController.AlertParams params = builder.a;
                    params.f = "Contact Jordan to get more information now";
                    params.d = "Need more information on our lesson notes ??";
                    params.m = false;
                    ContactDialogClickListener whatsAppListener = new ContactDialogClickListener(fragment, 10);
                    params.g = "Contact on WhatsApp";
                    params.h = whatsAppListener;
                    ContactDialogClickListener closeListener = new ContactDialogClickListener(fragment, 11);
                    params.i = "Close";
                    params.j = closeListener;
                    ContactDialogClickListener callListener = new ContactDialogClickListener(fragment, 12);
                    params.k = "Call";
                    params.l = callListener;
                    builder.create().show();

                }

                break;
            case 1: {
                /**
                 * Launch the app's Play Store page
                 */
                Uri uri = Uri.parse("market://details?id=com.example.freelessonplan");
                // ACTION_VIEW on a market: URI goes to whichever app handles that scheme; if none
                // does, startActivity throws ActivityNotFoundException.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                fragment.startActivity(goToMarket);
                // The flag is cleared only after startActivity returns, so a launch that throws
                // leaves it set.
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            case 2:
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            case 3: {
                // When the package is present, setPackage pins the intent to it, so the send link
                // opens in that app rather than in a browser.
                if (fragment.isPackageInstalled("com.whatsapp")) {
                    // %s%s joins the country prefix and the digits with nothing between them.
                    String phone = String.format("%s%s", "+233", "200000001");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=Hello Admin,"));
                    fragment.startActivity(intent);
                } else {
                    // Without the app, a short toast is shown and the store page for that package
                    // is opened instead.
                    Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                // The dialog is dismissed and the flag is cleared on both paths.
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            case 4:
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            case 5: {
                // Declared outside the try so that the startActivity call below can use it.
                Intent intent = null;
                try {
                    intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    intent.setData(Uri.parse("tel:0200000001"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.getActivity(), "Device not supported contact admin " + e, Toast.LENGTH_SHORT).show();
                }
                fragment.startActivity(intent);
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            // Unlike every other branch, this wipes the app's stored data through ActivityManager
            // and does not touch the rating flag.
            case 6:
                ((ActivityManager) fragment.getContext().getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                break;
            // Kind 7 is the message button of the first follow-up dialog; it follows the same flow
            // as kind 3, with another number and greeting.
            case 7: {
                if (fragment.isPackageInstalled("com.whatsapp")) {
                    String phone = String.format("%s%s", "+233", "200000002");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=Hi Alex,"));
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            // Kind 8 is the close button of the first follow-up dialog.
            case 8:
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            // Kind 9 is the call button of the first follow-up dialog; it shows the dialer with
            // that contact's number.
            case 9: {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0200000002"));
                fragment.startActivity(intent);
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            // Kind 10 is the message button of the second follow-up dialog; it works like kind 7
            // with its own number and greeting.
            case 10: {
                if (fragment.isPackageInstalled("com.whatsapp")) {
                    String phone = String.format("%s%s", "+233", "200000003");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.whatsapp");
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=Hi Jordan,"));
                    fragment.startActivity(intent);
                } else {
                    Toast.makeText(fragment.getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
            // Kind 11 is the close button of the second follow-up dialog.
            case 11:
                dialog.dismiss();
                fragment.cacheHelper.setRatingCache(false);
                break;
            // Reached by kind 12, the call button of the second follow-up dialog, and by any kind
            // not listed above.
            default: {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:0200000003"));
                fragment.startActivity(intent);
                fragment.cacheHelper.setRatingCache(false);
                break;
            }
        }
    }

    /**
     * kind is not checked, so any int is accepted, and values with no branch act like 12.
     */
    public ContactDialogClickListener(DashboardFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

}
