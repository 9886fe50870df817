package com.norledor.liveindia.bihar;

/**
 * How to reach the newsroom: the about screen with its own title and text.
 */
public class ContactUsActivity extends AboutUsActivity {

    public ContactUsActivity() {
        super(R.string.setting_contact_us, R.string.contact_us_text);
    }
}
