/*
 * Holds static lookup tables read by index: storage permissions to request, effect icon resources,
 * a colour palette and two parallel font tables. final fixes only the array references, so
 * elements can still be overwritten at runtime, and PERMISSIONS is not final at all.
 */
package vim.lab.settings;

import android.Manifest;

import vim.lab.dslrcameraeffect.R;

public class AppConfig {

    //region Memory Fields
    public static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Twenty entries, effect_1 through effect_20 in order, so index n maps to effect_(n+1).
     */
    public final static int[] EFFECT_ICONS = {R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
            R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6,
            R.drawable.effect_7, R.drawable.effect_8, R.drawable.effect_9,
            R.drawable.effect_10, R.drawable.effect_11, R.drawable.effect_12,
            R.drawable.effect_13, R.drawable.effect_14, R.drawable.effect_15,
            R.drawable.effect_16, R.drawable.effect_17, R.drawable.effect_18,
            R.drawable.effect_19, R.drawable.effect_20};
    /**
     * Packed ARGB ints in the form android.graphics.Color reads; an opaque colour has its top
     * alpha byte set, which makes the int negative in Java. The first two entries are both -1.
     */
    public final static int COLORS[] = { -1, -1057075, -3323318, -3381658, -4432552, -44215, -172461,
            -164754, -148300, -37302, -24439, -1409443, -4954291, -5936817, -35528, -32951,
            -2255755, -32189, -23436, -6323856, -3304075, -1061448,
            -2717095, -2184568, -350356, -12373, -17016, -140875, -23741,
            -1057851, -18861, -1587561, -7702179, -333899, -12472,
            -206475, -140435, -202621, -989039, -1250626, -4540308, -131980, -103,
            -3808380, -5051299, -7886485, -5708640, -14293475, -8978566, -9323400, -9589119,
            -6298945, -14898056, -13583729, -12202334, -12865393, -14888030, -15237011, -15368072,
            -14692661, -8856606, -8921625, -12498356, -15098179, -14898743,
            -6631701, -15054730, -15108910, -13931324, -14715394, -3813146,
            -5195834, -10651957, -6115888, -6841686, -5394986, -9214275, -9157944,
            -8891991, -6454854, -7180626, -3300130, -7384931, -3971899,
            -295171, -232195, -7453307, -57906, -46896, -1660713, -4176753, -9547424,
            -2276206, -48220, -629585, -215851, -568428, -21812, -1890965,
            -1171379, -46740, -1075030, -234363, -251833, -25686,
            -3456684, -1184275, -2369582, -3291710, -6975092, -14474461, -16777216};
    //endregion

    public final static String[] FONT_PATHS = {"font/actionj.ttf", "font/Agatha_Needs_Flesh.ttf", "font/ALGER.TTF",
            "font/ARIALN.TTF", "font/asiab.ttf", "font/beachman.ttf",
            "font/bulletho.ttf", "font/Cantate_Beveled.ttf", "font/casscond.ttf",
            "font/CHLORINR.TTF", "font/Chocolate_Bar_Demo.otf", "font/DJB_Tagged_Again.ttf",
            "font/filxgirl.TTF", "font/frozencrystalexpand.ttf", "font/frozencrystalstraight.ttf",
            "font/gill.TTF",
            "font/Gueules_de_Loup.ttf", "font/GuldScript_PersonalUseOnly.ttf", "font/Helvetica.ttf",
            "font/HelveticaCdBd.ttf", "font/HelveticaNeueLTStdLt.otf", "font/LaPetitenget.otf",
            "font/NEWBOROU.TTF",
            "font/NikolaidisHand.ttf", "font/OpenSans_Light.ttf", "font/OpenSans_Regular.ttf",
            "font/RemachineScript_Personal_Use.ttf", "font/Roboto_Regular.ttf", "font/Roboto_Thin.ttf",
            "font/skirmisher3d.ttf", "font/skirmishergradital.ttf", "font/STOWE.TTF",
            "font/TheLateGatsby.ttf",
            "font/ThirstyScriptBold.otf", "font/Typo_Oxin_free_promo.ttf", "font/Uglygoodbaddark.ttf"};

    /**
     * Parallel to FONT_PATHS: both hold 36 entries, and each name is the matching path's file name
     * without the font/ folder and extension, so one index selects both. A new font must go into
     * both arrays at the same position, or every later name and file fall out of step.
     */
    public final static String[] FONT_NAMES = {"actionj", "Agatha_Needs_Flesh", "ALGER",
            "ARIALN", "asiab", "beachman",
            "bulletho", "Cantate_Beveled", "casscond",
            "CHLORINR", "Chocolate_Bar_Demo", "DJB_Tagged_Again",
            "filxgirl", "frozencrystalexpand", "frozencrystalstraight",
            "gill",
            "Gueules_de_Loup", "GuldScript_PersonalUseOnly", "Helvetica",
            "HelveticaCdBd", "HelveticaNeueLTStdLt", "LaPetitenget",
            "NEWBOROU", "NikolaidisHand", "OpenSans_Light",
            "OpenSans_Regular", "RemachineScript_Personal_Use", "Roboto_Regular",
            "Roboto_Thin", "skirmisher3d", "skirmishergradital",
            "STOWE", "TheLateGatsby", "ThirstyScriptBold",
            "Typo_Oxin_free_promo", "Uglygoodbaddark"};
}
