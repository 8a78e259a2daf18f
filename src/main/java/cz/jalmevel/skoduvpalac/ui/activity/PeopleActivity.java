/*
 * An empty activity: it takes all of its behaviour from AsyncListingActivity and adds nothing.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

public class PeopleActivity extends AsyncListingActivity {

    public PeopleActivity() {
    }

}
