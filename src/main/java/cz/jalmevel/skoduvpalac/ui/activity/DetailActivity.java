/*
 * Shows the detail of one item as a list of dynamic widgets. onCreate reads the item guid and
 * theme colour from the intent, and the inherited load then runs onLoadAsyncData on a background
 * thread. That method looks up the item, its target, its building and its attributes in the
 * application database and collects them in an AsyncResult. On the main thread, onAsyncDataLoaded
 * rebuilds the list model from that result: item detail, optional warning, text, navigation,
 * office hours, contact buttons and address. The result keys are shared by these two methods.
 */
package cz.jalmevel.skoduvpalac.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MenuItem;

import cz.jalmevel.skoduvpalac.Application;
import cz.jalmevel.skoduvpalac.R;
import cz.jalmevel.skoduvpalac.entity.Attribute;
import cz.jalmevel.skoduvpalac.entity.Building;
import cz.jalmevel.skoduvpalac.entity.Item;
import cz.jalmevel.skoduvpalac.entity.Target;
import cz.jalmevel.skoduvpalac.utils.ActivityHelper;
import cz.jalmevel.skoduvpalac.utils.ApplicationHelper;
import cz.jalmevel.skoduvpalac.utils.AsyncResult;
import cz.jalmevel.skoduvpalac.widgets.dynamics.IntentButtonDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.ItemDetailDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.SectionHeaderDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.TextDynamicWidget;
import cz.jalmevel.skoduvpalac.widgets.dynamics.WarningMessageDynamicWidget;
import cz.jalmevel.util.Intents;
import cz.jalmevel.util.StringUtils;
import cz.jalmevel.widget.dynamics.DynamicWidgetListModel;
import cz.jalmevel.widget.dynamics.MapperContext;

import java.util.List;

public class DetailActivity extends AsyncListingActivity {

    /**
     * Keys of the AsyncResult. The loader writes them and onAsyncDataLoaded reads them back. A key
     * that was never put reads as absent, and the matching section is skipped.
     */
    protected static final String ASYNC_RESULT_ITEM = "item";
    protected static final String ASYNC_RESULT_TARGET = "target";
    protected static final String ASYNC_RESULT_BUILDING = "building";
    protected static final String ASYNC_RESULT_ATTRIBUTES = "attributes";

    public static final String INTENT_KEY_ITEM_GUID = "INTENT_KEY_ITEM_GUID";
    public static final String INTENT_KEY_THEME_COLOR_RES = "INTENT_KEY_THEME_COLOR_RES";

    /**
     * The item to show and the colour resource for headers and buttons. Both are set once in
     * onCreate and then read by the load and by the widget builders.
     */
    private long itemGuid;
    private int colorRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -1 when the extra is missing. No item is then found, and the list stays empty. Read
        // before super.onCreate, which starts the load that uses them.
        itemGuid = getIntent().getLongExtra(INTENT_KEY_ITEM_GUID, -1);
        colorRes = getIntent().getIntExtra(INTENT_KEY_THEME_COLOR_RES, R.color.theme_red);

        super.onCreate(savedInstanceState);

        setHomeButton(R.drawable.ic_bar_left);

        // A colour of 0 or less falls back to the theme_urednici colour for the bars.
        // getIntent(Context, long) passes 0, so this fallback applies to it. The missing-extra
        // default of theme_red is positive and is used directly.
        if (colorRes > 0) {
            ActivityHelper.setApplicationBarsColor(this, colorRes, 0);
        } else {
            ActivityHelper.setApplicationBarsColor(this, R.color.theme_urednici, 0);
        }

        if (listView != null) {
            int color = ContextCompat.getColor(Application.App.getContext(), R.color.theme_white);
            listView.setBackgroundColor(color);
        }

    }

    /**
     * Runs off the main thread, so it only queries the database and creates no views. The result
     * always holds the item key, with null if no item matched. The other keys are added only when
     * an item was found.
     */
    @Override
    public AsyncResult onLoadAsyncData(Object... objects) {
        AsyncResult result = new AsyncResult();

        Item item = Application.App.getDB().getItem(itemGuid);
        if (item == null) {
            Log.i("EternalDetailActivity", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!onLoadAsyncData - item je null. Guid: " + itemGuid);
            item = Application.App.getDB().getItem(itemGuid);
        }

        result.put(ASYNC_RESULT_ITEM, item);
        if (item != null) {
            Log.i("EternalDetailActivity", "onLoadAsyncData - item je != null. " + item.getTitle());

            // A target or building guid that is null, 0 or negative counts as no link, so no
            // lookup is made and the key stays absent. A positive guid with no matching row stores
            // null under the key.
            if (item.getItemTargetGuid() != null && item.getItemTargetGuid() > 0) {
                Log.i("EternalDetailActivity", "onLoadAsyncData - Načtení targetu guid " + item.getItemTargetGuid() + ".");
                Target target = Application.App.getDB().getTarget(item.getItemTargetGuid());
                if (target == null) {
                    Log.i("EternalDetailActivity", "onLoadAsyncData - Target je null.");
                }
                result.put(ASYNC_RESULT_TARGET, target);
            }
            if (item.getItemBuildingGuid() != null && item.getItemBuildingGuid() > 0) {
                Log.i("EternalDetailActivity", "onLoadAsyncData - Načtení budovy guid " + item.getItemBuildingGuid() + ".");
                Building building = Application.App.getDB().getBuilding(item.getItemBuildingGuid());
                if (building == null) {
                    Log.i("EternalDetailActivity", "onLoadAsyncData - Budova je null.");
                }
                result.put(ASYNC_RESULT_BUILDING, building);
            }
            // Attributes are looked up by the item guid, not through the item object. A null list
            // is stored as is and then skips the contact section.
            List<Attribute> attributes = Application.App.getDB().getAttributesForItem(itemGuid);
            if (attributes != null) {
                Log.i("EternalDetailActivity", "onLoadAsyncData - Načtení atributů. " + attributes.size());
            } else {
                Log.i("EternalDetailActivity", "onLoadAsyncData - Atributy jsou null.");
            }
            result.put(ASYNC_RESULT_ATTRIBUTES, attributes);
        } else {
            Log.i("EternalDetailActivity", "onLoadAsyncData - item je null. Guid: " + itemGuid);
        }
        return result;
    }

    /**
     * Runs on the main thread after the load, and only while the activity is not destroyed. The
     * order of the model.add calls below is the order of the rows on screen.
     */
    @Override
    public void onAsyncDataLoaded(AsyncResult result) {
        Item item = (Item)result.get(ASYNC_RESULT_ITEM);
        Target target = (Target)result.get(ASYNC_RESULT_TARGET);
        Building building = (Building)result.get(ASYNC_RESULT_BUILDING);
        List<Attribute> attributes = (List<Attribute>)result.get(ASYNC_RESULT_ATTRIBUTES);

        // Clearing first makes a repeated load replace the rows instead of adding to them. If no
        // item was found, the list stays empty.
        DynamicWidgetListModel model = adapter.getModel();
        model.clear();

        if (item != null) {
            this.setTitle(item.getTitle());

            // Detail položky na úvod.
            ItemDetailDynamicWidget itemWidget = new ItemDetailDynamicWidget(item, colorRes);
            model.add(itemWidget);

            // Sdělení v případě, kdy je atrakce v chybové budově.
            Integer itemType = item.getType();
            // Only item types 1, 2 and 3 get the warning, and only when the building has a title
            // that does not contain "škodův palác" once lowercased. For example, a building titled
            // "Škodův Palác, vstup B" shows no warning. A building titled "Radnice" shows it. An
            // item with no building never shows it.
            if (itemType != null &&
                    (itemType == 1 || itemType == 2 || itemType == 3) &&
                    building != null && building.getTitle() != null && !building.getTitle().toLowerCase().contains("škodův palác")){
                int color = ApplicationHelper.getColorResourceForItem(item);
                int backgroundColor = ApplicationHelper.getBackgroundColorResourceForItem(item);
                model.add(new WarningMessageDynamicWidget(getString(R.string.detail_activity_bad_building), R.drawable.ic_error, backgroundColor, color));
            }

            // Popis položky druhý.
            if (StringUtils.isAllNotEmpty(item.getText())) {
                TextDynamicWidget textWidget = new TextDynamicWidget(item.getText());
                model.add(textWidget);
            }

            // Navigace na místo.
            if (target != null && StringUtils.isNotEmpty(target.getTitle()) && (StringUtils.isNotEmpty(target.getPlacemarkKey()) || StringUtils.isNotEmpty(target.getPlacemarkKeys()) || StringUtils.isNotEmpty(target.getPlacemarkType()))) {
                SectionHeaderDynamicWidget targetHeader = new SectionHeaderDynamicWidget(getString(R.string.detail_activity_section_navigation), colorRes);
                model.add(targetHeader);

                model.add(new IntentButtonDynamicWidget(target.getTitle(), 0, R.drawable.ic_navigation, R.color.theme_black, 0, colorRes, colorRes, MapActivity.getIntent(this, target.getPlacemarkKey(), target.getPlacemarkKeys(), target.getPlacemarkType(), colorRes, target.getTitle())));
            }

            // Úřední hodiny.
            if (StringUtils.isNotEmpty(item.getOfficeHours())) {
                SectionHeaderDynamicWidget officeHoursHeader = new SectionHeaderDynamicWidget(getString(R.string.detail_activity_section_office_hours), colorRes);
                model.add(officeHoursHeader);

                TextDynamicWidget officeHours = new TextDynamicWidget(item.getOfficeHours());
                model.add(officeHours);
            }

            // Kontaktní spojení.
            if (attributes != null && attributes.size() > 0) {
                SectionHeaderDynamicWidget contactHeader = new SectionHeaderDynamicWidget(getString(R.string.detail_activity_section_contact), colorRes);
                model.add(contactHeader);

                for (Attribute attribute : attributes) {
                    // An attribute needs a type, a title and a value. Type 1 becomes a call
                    // button, type 2 an e-mail button and type 3 a web button. Any other type is
                    // skipped.
                    if (attribute.getType() != null && StringUtils.isNotEmpty(attribute.getTitle()) && StringUtils.isNotEmpty(attribute.getValue())) {
                    if (attribute.getType() == 1) {
                        model.add(new IntentButtonDynamicWidget(attribute.getTitle(), R.drawable.ic_button_phone, 0, colorRes, R.color.theme_black, colorRes, colorRes, Intents.callPhoneNumber(attribute.getValue())));
                    } else if (attribute.getType() == 2) {
                        model.add(new IntentButtonDynamicWidget(attribute.getTitle(), R.drawable.ic_button_email, 0, colorRes, R.color.theme_black, colorRes, colorRes, Intents.sendEmail(attribute.getValue())));
                    } else if (attribute.getType() == 3) {
                        model.add(new IntentButtonDynamicWidget(attribute.getTitle(), R.drawable.ic_button_web, 0, colorRes, R.color.theme_black, colorRes, colorRes, Intents.browseURL(attribute.getValue())));
                    }
                    }
                }
            }

            // Adresa položky.
            if (building != null) {
                SectionHeaderDynamicWidget buildingHeader = new SectionHeaderDynamicWidget(getString(R.string.detail_activity_section_address), colorRes);
                model.add(buildingHeader);
                TextDynamicWidget address = new TextDynamicWidget(building.getAddress());
                model.add(address);
            }
        }

        // One notify after all rows are built refreshes the list once.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow set in onCreate acts like Back. Other menu items go to the parent class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each widget class that onAsyncDataLoaded adds is registered here, on top of what the parent
     * mapper registers.
     */
    protected MapperContext createMapper() {
        MapperContext mc = super.createMapper();
        mc.register(ItemDetailDynamicWidget.class);
        mc.register(SectionHeaderDynamicWidget.class);
        mc.register(IntentButtonDynamicWidget.class);
        mc.register(TextDynamicWidget.class);
        mc.register(WarningMessageDynamicWidget.class);

        return mc;
    }

    @Override
    protected int getListLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * Without a colour the bars get the fallback colour and the header the item type's colour.
     */
    public static Intent getIntent(Context context, long guid) {
        // 0 stands for no colour and is caught by the colorRes > 0 check in onCreate.
        return getIntent(context, guid, 0);
    }

    /**
     * The guid is stored as a long and the colour as an int, to match the getLongExtra and
     * getIntExtra reads in onCreate.
     */
    public static Intent getIntent(Context context, long guid, int colorResId) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(INTENT_KEY_ITEM_GUID, guid);
        intent.putExtra(INTENT_KEY_THEME_COLOR_RES, colorResId);
        return intent;
    }
}
