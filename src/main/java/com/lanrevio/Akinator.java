/*
 * Runs a character-guessing game as a MIDlet built on LWUIT. startApp loads the theme, the locale
 * bundle and the shared pictures, then calls displayHomeForm, which measures the form, has
 * organizeUIComponents fill the pixel fields for the detected resolution, and shows the home
 * screen. Each display method builds a new form with a CoordinateLayout, places containers from
 * those fields, and drops its references to the other forms so the memory can be collected. The
 * answer buttons lead to getUserResponse and then sendRequest, which gets the next question
 * through ak_req and refreshes the pictures; when the server proposes a character, it downloads
 * and scales that picture and calls displayCharacter. A Yes there opens the result form and its
 * summary, a No opens the continue or naming forms, and the single progress indicator is detached
 * from one form before it is added to the next.
 */
package com.lanrevio;

import com.flurry.javame.FlurryAgent;
import com.sun.lwuit.Button;
import com.sun.lwuit.CheckBox;
import com.sun.lwuit.ComboBox;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Container;
import com.sun.lwuit.Dialog;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Form;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.List;
import com.sun.lwuit.MediaComponent;
import com.sun.lwuit.TextArea;
import com.sun.lwuit.TextField;
import com.sun.lwuit.animations.CommonTransitions;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.events.ActionListener;
import com.sun.lwuit.events.FocusListener;
import com.sun.lwuit.layouts.BorderLayout;
import com.sun.lwuit.layouts.CoordinateLayout;
import com.sun.lwuit.layouts.GridLayout;
import com.sun.lwuit.layouts.Layout;
import com.sun.lwuit.plaf.Border;
import com.sun.lwuit.plaf.UIManager;
import com.sun.lwuit.util.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import org.json.me.JSONArray;
import org.json.me.JSONException;

/** 
 * <p>Akinator MIDlet.</p>
 */
public class Akinator extends MIDlet implements ActionListener 
{

    // Yes constant
    public static final int YES = 1;
    // Don't know constant
    public static final int DONT_KNOW = 2;
    // No constant   
    public static final int NO = 3;
    // Probably constant  
    public static final int PROBABLY = 4;
    // Probably not constant   
    public static final int PROBABLY_NOT = 5;
    private final static boolean AMA = true;
    /**
     * Controls myLog: while true, each message is printed to standard output and returned; while
     * false, nothing is printed and myLog returns null.
     */
    public static boolean debug = true;
    /**
     * Height of the usable form area in pixels, read from the new home form in displayHomeForm. It
     * is zero until then, so organizeUIComponents and every layout formula depend on that method
     * having run.
     */
    public static int dispHeight = 0;
    /**
     * Width counterpart of dispHeight, measured at the same moment. Most horizontal centring below
     * is dispWidth / 2 minus half a component's preferred width.
     */
    public static int dispWidth = 0;
    
   
    // Default values for homescreen button width
    public int homeBtnWidth = 80;
    // Background transparency of the buttons, from 0 (clear) to 255 (opaque)
    public int buttonTransparency = 120;
    
    public float otrou = 0.0f;
    // Akinator's home background image
    public Image homeImage = null;
    // Akinator's images in game
    public Image gamePlayImage = null;
    /**
     * Parchemin picture behind the question text, decoded in startApp. On several resolutions its
     * height and width set the size of the parchemin container, and on 360x640 it is stretched by
     * 40 pixels once.
     */
    public Image gamePlayParchemin = null;
    // Akinator's main textArea for questions
    public TextArea txtArea = null;
    public TextArea editTxta = null;
    
    // STATUS LABELS  AND TEXTAREAS IN ALL THE FORMS
    ComboBox comboboxDetailForm = null;
    private CheckBox chkBxAkiSettings = null;   
    TextArea detailFormTxta = null;  
    private TextField textfieldDetailForm = null;
    private TextField customizeTxtfield = null;
    private Container contDetailForm2 = null;
    // Akinometer Image container in the GamePlay form
    private Container akinometerImg = null;
    // Image container for the image in the GamePlay form
    private Container imageLay = null;
    /**
     * Textless label placed at the top-left corner of the naming form and made as wide as the
     * form.
     */
    Label cacheCont1 = null;
    private Container cacheCont2 = null;
    private Container cacheCont3 = null;
    private Button editorOKButton = null;
    
    // Main forms for Akinator
    public Form f = null;
    public Form settingsForm = null;
    public Form mainForm = null;
    public Form gamePlay = null;
    public Form characterForm = null;
    public Form confirmForm = null;
    public Form successForm = null;
    public Form summaryForm = null;
    public Form customizeForm = null;
    public Form facebookForm = null;
    public Form photoForm = null;
    /**
     * The form that was showing when the options form opened. Cancel and Save return to it, and
     * Save uses its title to decide whether to rebuild the home screen.
     */
    private Form currentForm = null; 
    public Form continueForm = null;
    public Form editForm = null;
    public Form warningForm = null;
    public Form curr = null;
    
    // Gameplay differents answer buttons
    public Button gp_dtBtn = null;
    public Button gp_probnBtn = null;
    public Button gp_probBtn = null;
    public Button gp_noBtn = null;
    public Button gp_yesBtn = null;
    private Button customFormSaveButton = null;    
    // Akinator's Question into the top of the textArea
    public Label questionLabel = null;  
    TextArea detailTextLabel = null;  
    TextArea confirmTextLabel = null;
    private Label facebookLoginLabel = null;
    private Label facebookPasswordLabel = null;
    private Label Akinometerlabel = null;
    private Label backImgLab = null;
    
    /**
     * Picture of the proposed character. sendRequest downloads and scales it, displayCharacter
     * wraps it in a label, and several methods then null the field so the next download never sits
     * in memory next to this one.
     */
    Image character = null;
    /**
     * Akinometer picture. refreshGamePlayImg reloads it from the file matching the truncated
     * trouvitude, for example /akinometer_57.png for 57.
     */
    private Image akinom = null;
    /**
     * Icon of the akinometer check box in the options form. It is loaded only when the lite flag
     * is off.
     */
    private Image akiImgOn = null;
    private Image akiImgOff = null; 
    private Player player = null;
    private MediaComponent mc = null;
    private VideoControl vc = null;
    private byte[] snapshotImg = null;
    private boolean newPic = false;   
    private int attempt = 0;
    private boolean bool = false;
    /**
     * True while the settings record holds no entry. The akinometer check box is then shown
     * checked instead of taking akinoSelected.
     */
    private boolean firstLoadSettings = true;
    /**
     * Last akinometer choice, read from the settings record or set by Save in the options form.
     */
    private boolean akinoSelected = true;
    private boolean vibrationSelected = true;
    private boolean customizeSelected = true;
    /**
     * Set by the Reset button of the options form and acted on only by Save, so Cancel leaves the
     * statistics as they are. It is cleared each time the options form opens.
     */
    private boolean resetPushed = false;
    private String editorUserText = null;
    
    private boolean firstFocused = false;
    // Vector for RMS
    public Vector settingVector = null;
    
    // Truncated trouvitude
    private String trouvitudeTronquee = null;
    
    // Phone locale
    public static String phoneLocale = "";
    /**
     * Two-letter language of the phone, taken from phoneLocale by detectLang each time the home
     * form is built.
     */
    public static String phoneLang = ""; 
    /**
     * Resource path of the Akinator picture used on the home form and, in the lite version, on the
     * game and result forms. organizeUIComponents sets it, and when the lite flag is off it also
     * fills the other genius paths that refreshGamePlayImg chooses from.
     */
    public String geniusDefi = "";
    public String geniusTriomphe = "";
    public String geniusDeception = "";
    public String geniusMobile = "";
    public String geniusSerein = "";
    public String geniusConfiant = "";
    public String geniusEtonnement = "";
    public String geniusConcentrationIntense = "";
    public String geniusRage = "";
    public String geniusVraiDecouragement1 = "";
    public String geniusVraiDecouragement = "";
    public String geniusLegerDecouragement = "";
    public String geniusTension = "";
    public String geniusFlash = "";
    public String geniusSurprise = "";
    public String geniusInspirationForte = "";
    public String geniusInspirationLegere = "";
    public String geniusDodo = "";
    
    /**
     * The candidate list's focus listener compares this with "ajout"; only that value lets the
     * listener change the validate button.
     */
    public String perso = "";
    public String akinatorTheme = "";
    public String loginImg = "/login.png";
    public String loginDownImg = "/login_down.png";
    /**
     * Resource path of the parchemin picture, set in startApp before the picture is decoded.
     */
    public String parcheminUrl = "";
    public String logoAkinatorCom = "";
    public Image backImg = null;
    SummaryList sumList = null;
    
    // Simple soft commands
    public Command homeCommand = new Command(getLocale("Home"));
    /**
     * These command fields are created during construction, before startApp has loaded localHash,
     * so getLocale returns null for their labels. startApp creates them again once the bundle is
     * loaded. Because actionPerformed compares commands by identity, only the instances attached
     * to forms after that point are matched.
     */
    public Command exitCommand = new Command(getLocale("Exit"));
    public Command closeCommand = new Command(getLocale("Close"));
    public Command settingsCommand = new Command(getLocale("Options"));
    public Command helpCommand = null;    
    public Command aboutCommand = null;    
    public Command dialogok = null;
    public Command dialogNok = null;
    /**
     * createForm attaches the current instance of this command to every scrollable form. When it
     * fires, actionPerformed clears the summary rows and starts a new game.
     */
    public Command playAgain = new Command(getLocale("Playagain"));
    public Command backCommand = new Command(getLocale("Back"));
    /**
     * Recreated by displayGMGForm each time the GMG form opens. Yes opens the GMG address when one
     * is set, and both commands go back to the form shown before.
     */
    public Command yesCommand = null;
    public Command noCommand = null;
    /**
     * Menu command labelled with the GMG_Menu_Text property. GMGFeatures builds it when GMG_Modes
     * is on, and choosing it opens the GMG form.
     */
    public Command gmgCommand = null;
    
    TextArea descriptionTxta;
    
    private boolean _firstTextFieldclicked = false; 
    private boolean _secondTextFieldclicked = false;
    private boolean _thirdTextFieldclicked = false;
    
    // default label height
    int labH = 0;
    // default label width
    int labW = 0;
    // default button height
    int butH = 0;
    // default button width
    int butW = 0;
    // width margin for name label
    int marginW = 0;
    // height margin for name label
    int paddingH = 0;
    // image above button margins
    int gamePlayPaddingH = 0;
    // Akinator background image position
    int akinatorBgImgX = 0;
    int akinatorBgImgY = 0;
    // question label in the game
    int questionLabelX = 0;
    int questionLabelY = 0;
    int questionLabelH = 0;
    int questionLabelW = 0;
    // question textArea in the game
    int textAreaGamePlayX = 0;
    int textAreaGamePlayY = 0;
    int textAreaGamePlayH = 0;
    int textAreaGamePlayW = 0;
    /**
     * Row and column counts passed to the question TextArea constructor. The column count is also
     * given to the text area of the continue form.
     */
    int textAreaGamePlayRow = 0;
    int textAreaGamePlayColumn = 0;
    // gameplay image height and with image's width x height
    int parcheminGamePlayContH = 0;
    int parcheminGamePlayContW = 0;
    // gameplay image container position
    int parcheminGamePlayContX = 0;
    int parcheminGamePlayContY = 0;
    // sub container 1 for buttons in the game play form
    int gamePlayButtonCont1X = 0;
    int gamePlayButtonCont1Y = 0;
    int gamePlayButtonCont1H = 0;
    int gamePlayButtonCont1W = 0;
    // sub container 2 for buttons in the game play form
    int gamePlayButtonCont2X = 0;
    int gamePlayButtonCont2Y = 0;
    int gamePlayButtonCont2H = 0;
    int gamePlayButtonCont2W = 0;
    // button home container and Y position at the begining    
    int buttonHomeContX;
    int buttonHomeContY;
    // image container and Y position at the begining    
    int imageHomeContX;
    int imageHomeContY;
    // size label in the character Form for the total size of the labels    
    int imgPropW;
    int imgPropH;
    
    // Genius image optimized size in the characterForm
    int charImgOptimizedWidth = 0;
    int charImgOptimizedHeight = 0;
    
    // Name Label Container position on the Character form
    int contCharNameLabelX;
    int contCharNameLabelY;
    int charNameLabelH;       
    int charNamelabelW;
    int contCharNameLabelH;
    // Container for Yes and No buttons Y position on the Character form
    int contButCharY;
    // Container for Yes and No buttons X position on the Character form
    int contButCharX;
    // Container size and position for image in the Character form    
    int contImgX;
    int contImgY;
    int contImgH;
    // TEXTAREA position and size in SuccessForm    
    int textAreaSuccessX;
    int textAreaSuccessY;
    int textAreaSuccessH;
    int textAreaSuccessW;
    // Image parchemin in SUCCESS FORM
    int parcheminSuccessContX;
    int parcheminSuccessContY;
    int parcheminSuccessContH;
    int parcheminSuccessContW;
    // Akinometer position    
    int akinometerBgX = 0;
    int akinometerBgY = 0;
    // AKINOMETER NEW SIZE    
    int akinoNewW = 0;
    int akinoNewH = 0;
    // Confirm textLabel TExt Height    
    int confirmTextLabelH = 0;
    
    /**
     * Holds the container of the naming form's validate button. displayGamePlayForm declares a
     * local variable with the same name for its answer row, so that method never changes this
     * field.
     */
    public Container buttonCont1 = null;
    Container buttonCont0 = null;
    
    // JSON array for the first case
    public JSONArray js_first = null;
    // JSON array for the next question case
    public JSONArray js_next = new JSONArray ();
    // JSON proposition json array
    public JSONArray js_prop = null;
    JSONArray propNames = null;
    JSONArray similarNames = null;
    public int nqp = 0;
    public static String phoneLocale2 = "";
    public String answer = "";
    /**
     * Percentage reported by the server, kept as the server's string. It starts at "0.0",
     * sendRequest sends it back with each answer, and each reply's TROUVITUDE value replaces it.
     */
    public String trouvitude = "0.0";
    public Dialog di = null;
    
    // For yes button for the first time
    boolean first_click = true;
    
    // akinometer boolean display
    public boolean akinoDisplayed = true;    
    
    // Device manager object
    DeviceManager devm = null;
    // Send question request thread Object
    public AkinatorRequest ak_req = null;
    // Resource bundle for all locales
    public Resources res = null;
    // Hashtable pour récuperer les locales
    public Hashtable localHash = null;
    // Boolean for feature capable or not
    public boolean liteVersion = true;
    
    // Waiting indicator to display on forms
    public InfiniteProgressIndicator indicator = null;
    // Button to play
    public Button homeBtn = null;
    private Container descLabelCont = null;    
    private Container nameLabelCont = null;   
    /**
     * Initial text of the name area on the proposition form. displayCharacter replaces it at once
     * with the ThinKey text followed by the name.
     */
    public String propMsg = "";    
    // Seccess messages
    public String successSubMsg1 = "";
    public String successSubMsg2 = "";
    public String successMsg = "";
    // Labels Askdetailsform
    public String labelDetailsFormMsg1 = "Pick your character in the list";
    public String labelDetailsFormMsg2 = "Or add it below";
    // Cha name
    private String characterName;
    private String characterCustomName;
    // Image indicator
    private Image imgIndicator;
    // Boolean request sent
    boolean requestSent = false;
    // akinator.com logo
    private String logoAkinator;
    // Temp padding
    private int tempPadding;
    // Validate Button    
    Button validateButton;
    // First time the form is dsplayed petite bidouille
    private boolean firstFocus;
    // Ok button    
    Button okButton;
    /**
     * Container of the Ok button. The naming form shows that button only while the on-screen
     * keyboard is up on BlackBerry touch devices.
     */
    Container okButtonCont;
    // Play Game Key string
    public String PlayGameKey = null;
    // Settings_gap
    private int setting_gap;  
    private int homeMsgContY;
    /**
     * Gap in pixels between the result parchemin and its button row, computed per resolution as
     * whole percents of dispHeight.
     */
    private int successPaddingH;
    private int akinatorSuccessBgImgX, akinatorSuccessBgImgY;
    /**
     * Extra spacing for the naming form, set per resolution by organizeUIComponents.
     */
    int detailsPadding;
    // Last trouvitude value
    private int lastTrouvitude = 0;
    /**
     * Description text area of the naming form; it and the warning area below are created hidden
     * each time displayDetailsForm runs.
     */
    TextArea descTxta = null;
    TextArea warningMsg = null;
    /**
     * Set to false each time the naming form is built. While it is false, the validate button goes
     * directly below the name field.
     */
    protected boolean warning = false;
    /**
     * When true, the result form hides and disables its Details button.
     */
    boolean newCharacterAdded = false;
    
    // Akinator's name
    String nameSelected = "Akinator";   
    
    /**
     * Set to null each time the summary form is built, before its thread starts.
     */
    JSONArray detailsList;   
    
    /**
     * True from the start of a game until the first proposition appears. sendRequest passes it to
     * the picture download and then clears it.
     */
    private boolean firstTry = false;
    private boolean comeFromOriginalLink;
    // GMG Strings
    private String _GMG_Modes = null;
    /**
     * GMG application property read by GMGFeatures, as are the two fields below. A missing
     * property leaves its field null.
     */
    private String _GMG_URL = null;
    private String _GMG_Menu_Text = null;
    private String _GMG_Operator = null;
    /**
     * Outcome of the last GMGFeatures call: true only when the GMG command was added.
     */
    private boolean gmgFeaturesActivated;
    private Form gmgForm = null;
    /**
     * The form that was current when the GMG form opened. Its Yes and No commands return there
     * with showBack.
     */
    private Form previousForm = null;
    
    /**
     * Reply prepared for the exclude path. When sendRequest's getNewArrayObject argument is true,
     * it uses this instead of asking the server.
     */
    JSONArray js_next_after_exlude;
    /**
     * Image URL of the current proposition with everything up to its first colon removed.
     * sendRequest appends it to the resizer address.
     */
    private String urlImg;
    
    // Confirm array
    Vector responses = null;
    // Boolean de sendSuccess sur le server
    boolean _successRes;
    // string de getFail sur le server
    String _failType;
    
    
    // The question of a summary row
    public String quest = null;
    // The player's answer to it
    public String playerAnswer = null;
    // The most common answer to it
    public String commonAnswer = null;
    public Result result = null;
    // Images
    public Image imga = null;
    public Image imgb = null;
    // The list for name and description
    public List myList = null;
    // The list for name and description
    public List tempList = null;
    // Boolean pour savoir lorsque notre appli a été démarrée
    public boolean appStarted = false;
    
    public Dialog dialogMsg = null;
    public TextArea dialogTextArea = null;
    public Button dialogButton = null;
    
    
    /**
     * True until the naming form is built for the first time. Only that first build adds the
     * shared indicator to the form and makes it visible.
     */
    private boolean firstDisplay = true;
    /**
     * Makes organizeUIComponents stretch the parchemin on 360x640 only once. That method runs
     * again every time the home form is rebuilt.
     */
    private boolean firstInit = false;
    
    
    /**
     * Set by sendRequest when the server repeats the previous question number. It is cleared when
     * the home form is rebuilt.
     */
    boolean errorthrown = false;
    /**
     * The number of the last question shown by sendRequest, to catch the server repeating it.
     * Reset at the start of each game.
     */
    String previousQuestionNumber = "-1";
    /**
     * Text of the last message shown by displayPopup or displayWarningMsg.
     */
    private String errMsg;
    
    /**
     * <p><b>Destructor: destoyApp</b></p>
     * <p> MIDlet destructor, closing the main thread.</p>  
     * @param unconditional
     */
    protected void destroyApp(boolean unconditional)
    throws MIDletStateChangeException
    {
        // Ends the Flurry session before the platform is told that the MIDlet is finished.
        myLog("Stopping Flurry Session...");
        
        // Stop Flurry session
        FlurryAgent.onDestroyApp();
        // notifyDestroyed tells the application manager that the MIDlet is now destroyed. The Exit
        // command calls destroyApp directly, so this call is what closes the application.
        notifyDestroyed();
    }

    /**
     * Pauses the Flurry session and moves the MIDlet to the paused state. When the platform
     * resumes it, startApp runs again, and the appStarted check there stops the interface from
     * being rebuilt.
     */
    protected void pauseApp()
    {
        FlurryAgent.onPauseApp();
        myLog("Flurry Session paused...");
        notifyPaused();
    }

    /**
     * <p><b>Begin Loop: startApp</b></p>
     * <p> This is the main loop, that is launched when we start the application for the first time.</p>
     */
    protected void startApp()
    throws MIDletStateChangeException
    {
        // startApp also runs after each resume from pause. This flag makes the set-up run once, so
        // a resume keeps the form that was showing instead of going back to the home screen.
        if (!appStarted)
        {
            appStarted = true;  
    
            try 
            {  
                
                // Start flurry session 
                FlurryAgent.onStartApp(this, "YOUR_FLURRY_API_KEY");
                myLog("Starting Flurry session...");
        
                // Initialize the theme and the fonts
                Display.init(this);
                // Display.init, just above, must run before any LWUIT resource, image or theme
                // call below. liteVersion is set to true here, which selects the lite branches of
                // the layout and form code.
                liteVersion = true;
                // Only this theme file is opened. organizeUIComponents adapts sizes and positions
                // for other resolutions instead of switching themes.
                akinatorTheme = "/Akinator240x320.res";     
             
                res = Resources.open(akinatorTheme);   
                Resources localesRes = Resources.open("/localization.res");                    
                // Applies the first theme listed in the resource file.
                UIManager.getInstance().setThemeProps(res.getTheme(res.getThemeResourceNames()[0]));
                
                // Get locale Info
                phoneLocale = System.getProperty("microedition.locale");
                // microedition.locale may be null or empty on some phones. en-US is used in that
                // case, so detectLang later yields "en".
                if (phoneLocale == null || phoneLocale.equals(""))
                {
                    phoneLocale = "en-US";
                }
                phoneLocale2 = phoneLocale; 
                myLog("PHONE CURRENT LOCALE: " + phoneLocale);
                // Get systems locales and set to UI uimanager
                localHash = localesRes.getL10N("locales", detectLang(phoneLocale));
                // localHash is the bundle for the two-letter language, for example "fr" for
                // "fr-FR". Once it is set, getLocale returns translated strings, and LWUIT
                // localizes component texts through the same bundle.
                UIManager.getInstance().setResourceBundle(localHash);
                // Turns off LWUIT's third soft button for every form shown afterwards.
                Display.getInstance().setThirdSoftButton(false);
                parcheminUrl = "/Parchemin.png";
                // Create the indicator for pre loading home screen
                imgIndicator = Image.createImage("/wait-circle.png");
                // A single indicator built around the wait-circle picture is shared by every form.
                // It starts hidden, and the display methods move it from form to form.
                indicator = new InfiniteProgressIndicator(imgIndicator);
                indicator.setVisible(false);
                // Cleaning the parchemin in the gameplay
                gamePlayParchemin = null;
                // Any earlier parchemin reference is dropped and the garbage collector run before
                // the picture is decoded again, so two copies are not held at once.
                System.gc();
                // Loading the parchemin again
                gamePlayParchemin = Image.createImage(parcheminUrl);
                // Locale commands
                homeCommand = new Command(getLocale("Home"));
                // The commands are recreated now that localHash is loaded, so their labels are
                // translated. Forms built from this point on receive these new instances.
                exitCommand = new Command(getLocale("Exit"));
                closeCommand = new Command(getLocale("Close"));
                settingsCommand = new Command(getLocale("Options"));                
                playAgain = new Command(getLocale("Playagain"));  
                backCommand = new Command(getLocale("Back"));
                // Call the home Form
                displayHomeForm();   
           } 
           catch (Exception masterExc) 
           {
               // Any exception during set-up is only logged and printed. Steps after the failing
               // one, such as building the home form, are skipped.
               myLog("StartApp: Master exception!!");
               masterExc.printStackTrace();
           }
      }     
    }   
    
    
    /**
     * Reads the GMG application properties and adds the GMG command to the given form when the GMG mode is ON.
     * @param form The form to add the GMG command to
     * @return true if the GMG features are active
     */ 
    public boolean GMGFeatures(Form form)
    {
        try
        {    
            // getAppProperty returns null when a property is absent from the descriptor and the
            // manifest. A null GMG_Modes makes the first equals call below throw
            // NullPointerException, and the method then returns false.
            _GMG_Modes = getAppProperty("GMG_Modes");
            _GMG_URL = getAppProperty("GMG_URL");
            _GMG_Menu_Text = getAppProperty("GMG_Menu_Text");
            _GMG_Operator = getAppProperty("GMG_Operator");
            Image networkOperatorImg = null;            
            // Cleared first, so a call that ends in the OFF branch, the last branch or the catch
            // leaves the flag false.
            gmgFeaturesActivated = false;
            
            // Only the exact strings "ON" and "on" turn the feature on. Any other value, such as
            // "On", falls through to the last branch and returns false.
            if (_GMG_Modes.equals("ON") || _GMG_Modes.equals("on"))
            {
                myLog("GMG features ACTIVE!");
                // Any non-null menu text, including an empty string, becomes the command label. A
                // null GMG_Menu_Text throws inside this test, so no command is added and false is
                // returned.
                if (!_GMG_Menu_Text.equals("") || !_GMG_Menu_Text.equals("") || _GMG_Menu_Text != null)
                {
                    myLog("GMG menu text OK: " + _GMG_Menu_Text);
                    gmgCommand = new Command(_GMG_Menu_Text);
                }                
                // If gmgFeatures are ON, then the Menu Item will be activated automatically
                form.addCommand(gmgCommand);
                // The command is added only to the form passed in. Each display method that wants
                // it calls GMGFeatures with its own new form.
                gmgFeaturesActivated = true;
                return true;
            }
            else if (_GMG_Modes.equals("OFF") || _GMG_Modes.equals("off"))
            {
                myLog("NO GMG features!");
                gmgFeaturesActivated = false;
                return false;
            }
            else if (_GMG_Modes.equals("ON") || _GMG_Modes.equals("on") || _GMG_Modes.equals("OFF") || _GMG_Modes.equals("off"))
            {               
                return false;     
            }
            else
            {
                myLog("NO GMG features!");
                gmgFeaturesActivated = false;
                return false;
            }     
        }
        catch (NullPointerException nullpt)
        {
            // GMG properties not defined
        }
        // Reached after a NullPointerException caused by a missing GMG property.
        return false;
    }
    
    
     /**
      * Turns a locale into the key that selects the locale bundle. With a hyphen, the first two
      * characters are kept, so "pt-BR" gives "pt"; without one, the string is returned unchanged,
      * so "en" stays "en"; null, the text "null" and the empty string all give "en".
      */
     public static String detectLang(String _sysLocale)
    {                
        
        // If locale == null
        if (_sysLocale != null && !_sysLocale.equals("null") && !_sysLocale.equals(""))
        {
            if (_sysLocale.indexOf("-") != -1)
            {
                myLog("Hyphen detected: "+_sysLocale.substring(0,2));
                _sysLocale = _sysLocale.substring(0,2);
                return _sysLocale;                
            }           
           
            return _sysLocale;
        }
        else
        {
            myLog("Local was null!!");
            return "en";            
        }  
    }
    
    
    /**
     * Returns the localised string for the given key.
     * @param key The key to use in order to be translated
     * @return A string in the current locale, or null if the locales are not loaded yet
     */
    public String getLocale(String key)
    {
        // Logs every lookup, including the many made while each form is built.
        myLog("getLocales");
        if (localHash != null) 
        {            
            // A key missing from the bundle also returns null, and string concatenation then
            // prints it as the text "null".
            return (String)localHash.get(key);
        }     
        return null;
    }
   
    
     /**
     * <p><b>organizeUIComponents</b></p>
     * <p>All the UI components sizes and positions are set here according to the device resolution.</p>
     */    
    final void organizeUIComponents()
    {
        try
        {

            // Create the device manager object
            devm = new DeviceManager(this);
            
            // Get the DeviceType to enable a specific theme according to the resolution of the device
            devm.selectDeviceResolType();
            // A new DeviceManager is created on every call, and these two calls run before the
            // static DeviceManager.RES_* flags are tested below. The branches are tried in order,
            // so the first true flag wins, and when none is true the default branch runs.
            devm.GetDeviceType();
            // Lite picture for the home form. The block below swaps in the full set of mood
            // pictures when the lite flag is off.
            geniusDefi = "/akinator_1_defi.png";      
            myLog("Genius defi used: " + geniusDefi);
            
            if (!liteVersion) 
            {        
                akinom = Image.createImage("/akinometer_0.png");
                logoAkinatorCom = "/logo_akinator.png";
                geniusDefi = "/akinator_3.png";
                geniusMobile = "/akinator_19.png";
                geniusConcentrationIntense = "/akinator_11.png";
                geniusEtonnement = "/akinator_4.png";
                geniusConfiant = "/akinator_2.png";
                geniusRage = "/akinator_12.png";
                geniusVraiDecouragement = "/akinator_13.png";
                geniusVraiDecouragement1 = "/akinator_9.png";
                geniusLegerDecouragement = "/akinator_9.png";
                geniusTension = "/akinator_10.png";
                geniusFlash = "/akinator_7.png";
                geniusSurprise = "/akinator_1.png";
                geniusInspirationForte = "/akinator_8.png";
                geniusInspirationLegere = "/akinator_6.png";
                geniusTriomphe = "/akinator_18.png";
                geniusDeception = "/akinator_15.png";
                geniusSerein = "/akinator_16.png";
                geniusDodo = "/akinator_5.png";
                
            } 
            // Main Homescreen image
            homeImage = Image.createImage(geniusDefi);
            // 240x320 first
            if (DeviceManager.RES_240x320) 
            {
                // homeImage is decoded just before the branches because several of them place the
                // Akinator picture from its width and height. displayHomeForm calls this method on
                // every rebuild, so each home form starts from a freshly decoded picture.
                myLog("Device has this resolution: 240x320");
                // min size label
                labH = 20;
                // min button height
                butH = 26;
                // width and height margin for the label or others (MAX)
                marginW = 20;
                paddingH = 20;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                // Settings gap
                setting_gap = 70;
                // Size in the characterForm
                imgPropW = dispWidth - 80;
                imgPropH = (dispHeight - 80);
                // charNameLabel position
                contCharNameLabelX = 0;
                // Worked example with a form 240 wide and 300 high: butH 26 gives
                // contCharNameLabelY = 300 - 52 - 11 = 237, contImgH = 300 - 52 - 40 = 208 and
                // contButCharY = 300 - 26 - 10 = 264.
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                contCharNameLabelH = butH;
                // button position on characterForm lower than img and upper than charNameLabel
                charNameLabelH = 0;
                charNamelabelW = 0;
                // imgPropW is set a few lines earlier, so contImgX centres a box 80 pixels
                // narrower than the form: 240 / 2 - 160 / 2 = 40.
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                if (!liteVersion) 
                {
                    charImgOptimizedWidth = dispWidth - 15;
                    charImgOptimizedHeight = contCharNameLabelY - 10;
                } 
                else 
                {
                    charImgOptimizedWidth = dispWidth - 50;
                    // In the lite version the picture box leaves three name-row heights free above
                    // the name row: 237 - 3 * 26 = 159 with the 300-pixel example. The width is
                    // the form width minus 50, so 190.
                    charImgOptimizedHeight = contCharNameLabelY - (3 * contCharNameLabelH);
                }
                // position of the game play image above of the buttons
                gamePlayPaddingH = 25;
                akinometerBgX = 20;
                // The integer division happens first, so the result moves in whole percents: 300
                // gives 3 * 3 = 9, but 299 gives 3 * 2 = 6.
                akinometerBgY = 3 * (dispHeight/100);
                // question label position
                questionLabelX = 8;
                questionLabelY = 20;
                questionLabelH = 14;
                questionLabelW = 95;
                // Gamplay image size
                parcheminGamePlayContH = gamePlayParchemin.getHeight();
                // The game parchemin takes the decoded picture's size plus five pixels of width.
                // The question area is as tall as the parchemin and ten pixels narrower.
                parcheminGamePlayContW = gamePlayParchemin.getWidth() + 5;
                // gameplay texteArea position and size
                textAreaGamePlayX = 9;
                textAreaGamePlayY = 35;
                textAreaGamePlayH = parcheminGamePlayContH;
                textAreaGamePlayW = parcheminGamePlayContW - 10;
                // gameplay image container position
                parcheminGamePlayContX = -2;
                // Top of the parchemin: 150 - 52 - 20 = 78 with the example. The Akinator picture
                // below is then centred vertically on that edge, lifted by half its own height.
                parcheminGamePlayContY = (dispHeight / 2) - (2 * butH) - 20;
                // Akinator image position
                if (!liteVersion) 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2);
                } 
                else 
                {
                    // The lite picture sits ten pixels in from the right edge of the form.
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth() - 10;
                    akinatorBgImgY = parcheminGamePlayContY -(homeImage.getHeight() / 2);
                }
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                // Answer rows with the example: the three-button row at 300 - 78 + 8 = 230 and the
                // two-button row at 300 - 26 - 7 = 267. The first row ends at 256, which leaves 11
                // pixels between the rows.
                gamePlayButtonCont1Y = dispHeight - (3 * butH) + 8;
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - butH - 7);
                // Position X and Y of homeLabel Message
                homeMsgContY = 15 * (dispHeight / 100);
                // Image home position
                if (!liteVersion) 
                {
                    imageHomeContX = 0;
                    imageHomeContY = 0;
                } 
                else 
                {
                    imageHomeContX = 20;
                    imageHomeContY = 10;
                }
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                // The home button is half the form wide, so starting its row a quarter of the
                // width in centres it: 240 / 2 - 60 = 60. The row sits three button heights above
                // the bottom.
                buttonHomeContY = dispHeight - (3 * butH);
                // SuccessPadding H
                successPaddingH = 10 * (dispHeight / 100);
                // Akinator image position in the success form
                if (liteVersion) 
                {
                    // Position of the result-form picture in the lite version. The non-lite
                    // position is 35 pixels further left.
                    akinatorSuccessBgImgX = 125;
                    akinatorSuccessBgImgY = -5;
                } 
                else 
                {
                    akinatorSuccessBgImgX = 90;
                    akinatorSuccessBgImgY = -5;
                }
                // Parchemin position and size
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (2 * butH);
                // The result parchemin reuses the game parchemin's size, and its text area is six
                // pixels narrower than the parchemin.
                parcheminSuccessContH = parcheminGamePlayContH;
                parcheminSuccessContW = parcheminGamePlayContW;
                // texteArea position and size
                textAreaSuccessX = 6;
                textAreaSuccessY = 27;
                textAreaSuccessH = parcheminSuccessContH;
                textAreaSuccessW = parcheminSuccessContW - 6;
                // Confirm textLabel
                confirmTextLabelH = butH + 27;
                // Details paddings
                detailsPadding = 35;
            }  
            else if (DeviceManager.RES_320x240)  
            {
                myLog("Device has this resolution: 320x240");
                // Same path as in startApp. Only the field is set here; the picture is not decoded
                // again.
                parcheminUrl = "/Parchemin.png";
                
                // min size label
                labH = 20;
                // min button height
                butH = 25;
                // width and height margin for the label or others (MAX)
                marginW = 40;
                paddingH = 10;
                
                // Settings gap  in settings form
                setting_gap = 143;
                
                // Size in the characterForm
                imgPropW = dispWidth - 80;
                imgPropH = (dispHeight - 80);
                // charNameLabel position
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                // The name row is seven pixels shorter than a button here: 25 - 7 = 18.
                contCharNameLabelH = butH - 7;
                if (!liteVersion) 
                {
                    charImgOptimizedWidth = dispWidth - 70;
                    charImgOptimizedHeight = contCharNameLabelY - 10;
                } 
                else 
                {
                    charImgOptimizedWidth = dispWidth - 70;
                    charImgOptimizedHeight = contCharNameLabelY - 30;
                }
                charNameLabelH = 0;
                charNamelabelW = 0;
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                // position of the game play image above of the buttons
                gamePlayPaddingH = 7 * (dispHeight/100);
                // The akinometer starts 95 pixels left of the centre: 320 / 2 - 95 = 65 on a
                // 320-wide form.
                akinometerBgX = dispWidth/2 - 95;
                akinometerBgY = 4;
                // question label position
                questionLabelX = 9;
                questionLabelY = 12;
                questionLabelH = 13;
                questionLabelW = 95;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                // gameplay image container position
                parcheminGamePlayContX = 2;
                // With a 240-high form the parchemin top is 120 - 50 - 3 = 67, and the first
                // answer row further down is at 240 - (50 + 13) = 177.
                parcheminGamePlayContY = (dispHeight / 2) - (2 * butH) - 3;
                // Gamplay image size
                parcheminGamePlayContH = gamePlayParchemin.getHeight();
                parcheminGamePlayContW = gamePlayParchemin.getWidth();
                // gameplay texteArea position and size
                textAreaGamePlayX = 12;
                // The question text starts ten pixels below the question label.
                textAreaGamePlayY = 10 + questionLabelY;
                textAreaGamePlayH = parcheminGamePlayContH;
                textAreaGamePlayW = parcheminGamePlayContW - 10;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                gamePlayButtonCont1Y = dispHeight - ((2 * butH) + 13);                
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - butH - 7);
                // Akinator image position
                if (!liteVersion) 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2) + 20;
                } 
                else 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY -(homeImage.getHeight() / 2);
                }
                // Position X and Y of homLabel Message
                homeMsgContY = 10 + (15 * (dispHeight / 100));
                // Image home position
                if (!liteVersion) 
                {
                    imageHomeContX = 0;
                    imageHomeContY = 0;
                } 
                else 
                {
                    imageHomeContX = 20;
                    imageHomeContY = 10;
                }
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                // The home button row sits two button heights plus five pixels above the bottom,
                // lower than on the portrait layouts.
                buttonHomeContY = dispHeight - (2 *butH) - 5;
                // Gap based on whole percents: 8 * (240 / 100) = 16 on a 240-high form.
                successPaddingH = 8 * (dispHeight / 100);
                // Akinator image position in the success form
                akinatorSuccessBgImgX = 165;
                akinatorSuccessBgImgY = 0;
                // Parchemin position and size
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (4 * butH);
                parcheminSuccessContH = parcheminGamePlayContH;
                parcheminSuccessContW = parcheminGamePlayContW;
                // texteArea position and size
                textAreaSuccessX = 6;
                textAreaSuccessY = 11;
                textAreaSuccessH = parcheminSuccessContH;
                textAreaSuccessW = parcheminSuccessContW - 6;
                // Confirm textLabel
                confirmTextLabelH = butH + 15;
                // Details paddings
                detailsPadding = 30;
            }  
            else if (DeviceManager.RES_360x640)
            { 
                myLog("Device has this resolution: 360x640");
                // min size label
                labH = 33;
                // min button height
                butH = 45;
                // width and height margin for the label or others (MAX)
                marginW = 40;
                paddingH = 20;
                // BlackBerry touch devices get a much larger vertical padding, 70 instead of 20
                // pixels.
                if (AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice())
                {
                    paddingH = 70;
                }
                detailsPadding = 70;
                // Settings gap in settings form
                setting_gap = 130;
                
                // position of the game play image above of the buttons
                gamePlayPaddingH = 7 * (dispHeight/100);
                akinometerBgX = 30;
                akinometerBgY = 30;
                questionLabelX = 13;
                questionLabelY = 30;
                questionLabelH = 20;
                questionLabelW = 150;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 6;
                // Gamplay image size, scaled only once
                if(!firstInit)
                {
                    // organizeUIComponents runs again on every return to the home form, so without
                    // this flag the parchemin would grow by another 40 pixels each time. This path
                    // expects a Device-Type property; equals on null would throw, and the catch at
                    // the end would skip the rest of the branch.
                    firstInit = true;
                    if (!(getAppProperty("Device-Type").equals("Blackberry")))
                    {
                        gamePlayParchemin = gamePlayParchemin.scaledHeight(gamePlayParchemin.getHeight() + 40);
                    }
                }
                // gameplay image container position
                parcheminGamePlayContX = 2;
                // Note the brackets: h / 2 - (2 * 45 - 30) equals h / 2 - 60, so a 600-high form
                // gives 240.
                parcheminGamePlayContY = (dispHeight / 2) - (2 * (butH) - 30);
                parcheminGamePlayContH = gamePlayParchemin.getHeight();
                parcheminGamePlayContW = gamePlayParchemin.getWidth();
                // gameplay texteArea position and size
                textAreaGamePlayX = 15;
                textAreaGamePlayY = 25 + questionLabelY;
                // Here the question area height comes from the form instead of the parchemin: 600
                // / 2 - 45 - 80 = 175 on a 600-high form.
                textAreaGamePlayH = (dispHeight / 2  - butH - 80);
                textAreaGamePlayW = parcheminGamePlayContW - 20;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                // Answer rows at 600 - 120 = 480 and 600 - 60 = 540 on a 600-high form.
                gamePlayButtonCont1Y = dispHeight - ((2 * butH) + 30);                
                gamePlayButtonCont1H = 0;
                gamePlayButtonCont1W = 0;
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - (butH + 15));
                gamePlayButtonCont2H = 0;
                gamePlayButtonCont2W = 0;
                // Akinator image position
                if (!liteVersion) 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    // The full-version picture is lifted 40 pixels above the centred position.
                    akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2)-40;
                } 
                else 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY -(homeImage.getHeight() / 2);
                }
                // size label
                imgPropW = dispWidth - 50;
                imgPropH = (dispHeight - 100);
                // charNameLabel position
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                contCharNameLabelH = butH;
                // button position on characterForm lower than img and upper than charNameLabel
                if (!liteVersion) 
                {
                    // The full-version picture box is the form width minus 15, or minus 100 on
                    // BlackBerry. Its height leaves three name-row heights above the name row.
                    charImgOptimizedWidth = dispWidth - 15;
                    if (getAppProperty("Device-Type").equals("Blackberry")) 
                    {
                        charImgOptimizedWidth = dispWidth - 100;
                    }
                    charImgOptimizedHeight = contCharNameLabelY - (3 * contCharNameLabelH);
                } else 
                {
                    charImgOptimizedWidth = dispWidth - 30;
                    // Lite example with a 600-high form: contCharNameLabelY = 600 - 90 - 11 = 499,
                    // so the picture box is 499 - 45 - 5 = 449 high and the form width minus 30
                    // wide.
                    charImgOptimizedHeight = contCharNameLabelY - contCharNameLabelH - 5;
                }
                charNameLabelH = 0;
                charNamelabelW = 0;    
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;                
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                // Position X and Y of homeLabel Message
                homeMsgContY = 10 + (15 * (dispHeight / 100));
                // Image home position
                imageHomeContX = 20;
                imageHomeContY = 50;
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                buttonHomeContY = dispHeight - (3 * butH);
                // 6 * (600 / 100) = 36 pixels between the result parchemin and its buttons on a
                // 600-high form.
                successPaddingH = 6 * (dispHeight / 100);
                // Akinator image position in the success form
                akinatorSuccessBgImgX = 95;
                akinatorSuccessBgImgY = 0;
                // Parchemin position and size
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (butH) - 20;
                parcheminSuccessContH = parcheminGamePlayContH;
                parcheminSuccessContW = parcheminGamePlayContW;
                // texteArea position and size
                textAreaSuccessX = 8;
                // BlackBerry places the result text six pixels higher than other devices.
                if (getAppProperty("Device-Type").equals("Blackberry")) 
                {
                    textAreaSuccessY = 25;
                } 
                else 
                {
                    textAreaSuccessY = 31;
                }
                textAreaSuccessH = parcheminSuccessContH;
                textAreaSuccessW = parcheminSuccessContW - 19;  
                // Confirm textLabel
                confirmTextLabelH = butH + 30;
                
            } 
            else if (DeviceManager.RES_480x640)  
            { 
                myLog("Device has this resolution: 480x640");
                // min size label
                labH = 33;
                // min button height
                butH = 40;
                // width and height margin for the label or others (MAX)
                marginW = 40;
                // Larger vertical padding for this resolution. displayDetailsForm still replaces
                // paddingH with 40 while the naming form is built.
                paddingH = 50;
                detailsPadding = 38;
                // Settings gap in settings form
                setting_gap = 210;
                
                // position of the game play image above of the buttons
                gamePlayPaddingH = 20 + (7 * (dispHeight/100));
                // The game padding has a fixed part and a relative part: 20 + 7 * (640 / 100) = 62
                // on a 640-high form.
                akinometerBgX = 35;
                akinometerBgY = 25;
                // question label position
                questionLabelX = 11;
                questionLabelY = 26;
                questionLabelH = 20;
                questionLabelW = 110;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 3;
                // gameplay image container position
                parcheminGamePlayContX = 2;
                parcheminGamePlayContY = (dispHeight / 2) - (2 * butH);
                // Gamplay image size
                parcheminGamePlayContH = gamePlayParchemin.getHeight();
                parcheminGamePlayContW = gamePlayParchemin.getWidth();
                // gameplay texteArea position and size
                textAreaGamePlayX = 15;
                textAreaGamePlayY = 46;
                textAreaGamePlayH = parcheminGamePlayContH;
                textAreaGamePlayW = parcheminGamePlayContW - 15;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                gamePlayButtonCont1Y = dispHeight - ((2 * butH) + 30);                
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - (butH + 15));
                if (!liteVersion) 
                {
                    // On BlackBerry the full-version picture moves ten pixels left and, below, 35
                    // pixels down.
                    if (getAppProperty("Device-Type").equals("Blackberry")) 
                    {
                        akinatorBgImgX = (dispWidth) - homeImage.getWidth() - 10;
                    } 
                    else 
                    {
                        akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    }
                    if (getAppProperty("Device-Type").equals("Blackberry")) 
                    {
                        akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2) + 35;
                    } 
                    else 
                    {
                        akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2);
                    }
                } 
                else 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY -(homeImage.getHeight() / 2);
                }
                // charNameLabel position
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                contCharNameLabelH = butH;
                // button position on characterForm lower than img and upper than charNameLabel
                charNameLabelH = 0;
                charNamelabelW = 0;                
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                // Lite picture box: the form width minus 200, or minus 270 on BlackBerry. The
                // height leaves two name rows free, or one on BlackBerry.
                if (liteVersion) 
                {
                    if (getAppProperty("Device-Type").equals("Blackberry")) 
                    {
                        charImgOptimizedWidth = dispWidth - 270;
                    } 
                    else 
                    {
                        charImgOptimizedWidth = dispWidth - 200;
                    }
                    if (getAppProperty("Device-Type").equals("Blackberry")) 
                    {
                        charImgOptimizedHeight = contCharNameLabelY - contCharNameLabelH;
                    } else {
                        charImgOptimizedHeight = contCharNameLabelY - (2 * contCharNameLabelH);
                    }
                } else 
                {
                    charImgOptimizedWidth = dispWidth - 250;
                    charImgOptimizedHeight = contCharNameLabelY - (2 * contCharNameLabelH) - 5;
                }
                // Position X and Y of homeLabel Message
                homeMsgContY = 15 * (dispHeight / 100);
                // Image home position
                imageHomeContX = 65;
                // The home picture top is a quarter of the height above the middle, minus 55: 320
                // - 160 - 55 = 105 on a 640-high form.
                imageHomeContY = (dispHeight / 2) - (dispHeight / 4) - 55;
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                buttonHomeContY = dispHeight - (3 * butH);
                // 16 * (640 / 100) = 96 pixels between the result parchemin and its buttons.
                successPaddingH = 16 * (dispHeight / 100);
                // Akinator image position in the success form
                akinatorSuccessBgImgX = dispWidth - 280;
                akinatorSuccessBgImgY = 0;
                // Parchemin position and size
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (butH);
                parcheminSuccessContH = parcheminGamePlayContH;
                parcheminSuccessContW = parcheminGamePlayContW;
                // texteArea position and size
                textAreaSuccessX = 11;
                textAreaSuccessY = 25;
                textAreaSuccessH = parcheminSuccessContH;
                textAreaSuccessW = parcheminSuccessContW - 15;
                // Confirm textLabel
                if (dispWidth >= 310 && dispWidth <= 370)
                {
                    // Forms from 310 to 370 pixels wide get a text row 20 pixels shorter than a
                    // button; all other widths get the full button height.
                    confirmTextLabelH = butH - 20;
                }
                else
                {
                    confirmTextLabelH = butH;
                }
            }  
            else if (DeviceManager.RES_176x220)  
            { 
                myLog("Device has this resolution: 176x220"); 
                // min size label
                labH = 20;
                // min button height
                butH = 20;
                // width and height margin for the label or others (MAX)
                marginW = 20;
                paddingH = 15;
                // Settings gap & images settings
                setting_gap = 70;
                // charNameLabel position and height
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 18;
                // The name row is seven pixels taller than the 20-pixel buttons here and sits 18
                // pixels, not 11, above the two button heights.
                contCharNameLabelH = butH + 7;
                // button position on characterForm lower than img and upper than charNameLabel
                charNameLabelH = 0;
                charNamelabelW = 0;
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                if (!liteVersion) 
                {
                    charImgOptimizedWidth = dispWidth - 15;
                    charImgOptimizedHeight = contCharNameLabelY - 10;
                } 
                else 
                {
                    charImgOptimizedWidth = dispWidth - 55;
                    charImgOptimizedHeight = contCharNameLabelY - contCharNameLabelH;
                }
                // position of the game play image above of the buttons
                gamePlayPaddingH = 25;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                akinometerBgX = 5;
                akinometerBgY = 5;
                questionLabelX = 7;            
                questionLabelY = 9;
                questionLabelH = 14;
                questionLabelW = 95;
                // Gamplay image size
                parcheminGamePlayContH = 135;
                // Fixed parchemin height of 135 instead of the picture's own, and half the width
                // plus ten: 98 on a 176-wide form. The question area is 13 pixels narrower than
                // that.
                parcheminGamePlayContW = (dispWidth / 2) + 10 ;
                // gameplay image container position
                parcheminGamePlayContX = 0;
                // displayGamePlayForm places the parchemin from the button rows, so this Y only
                // feeds the non-lite picture position below.
                parcheminGamePlayContY = 2;
                // gameplay question textArea position and size
                textAreaGamePlayX = 7;
                textAreaGamePlayY =  21;
                textAreaGamePlayH = parcheminGamePlayContH;
                textAreaGamePlayW = parcheminGamePlayContW - 13;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                // Rows at h - 60 + 5 and h - 27: 165 and 193 on a 220-high form.
                gamePlayButtonCont1Y = dispHeight - (3 * butH) + 5;                
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - butH - 7);
                // Akinator image position
                if (!liteVersion) 
                {
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth();
                    akinatorBgImgY = parcheminGamePlayContY - (homeImage.getHeight() / 2);
                } 
                else
                {
                    // The lite picture is pushed 15 pixels past the right edge and pinned to the
                    // top.
                    akinatorBgImgX = (dispWidth) - homeImage.getWidth() + 15;
                    akinatorBgImgY = 0;
                }
                // Position X and Y of homeLabel Message
                homeMsgContY = 15 * (dispHeight / 100);
                // Image home position
                if (!liteVersion) 
                {
                    imageHomeContX = 0;
                    imageHomeContY = 0;
                } 
                else 
                {
                    imageHomeContX = (dispWidth/2) - 80;
                    imageHomeContY = (dispHeight/2) - (6* butH);
                }
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                buttonHomeContY = dispHeight - (3 * butH);
                successPaddingH = 16 * (dispHeight / 100);
                akinatorSuccessBgImgX = dispWidth - 124;
                akinatorSuccessBgImgY = 0;
                // Parchemin position and size
                parcheminSuccessContX = -5;
                parcheminSuccessContY = (dispHeight / 2) - (4 * butH) - 26;
                // The result parchemin is sized from the button height: 7 * 20 = 140 high, and
                // half the width plus 15 wide.
                parcheminSuccessContH = 7 * butH;
                parcheminSuccessContW = (dispWidth / 2) + 15;
                // texteArea position and size
                textAreaSuccessX = 4;
                textAreaSuccessY = 11;
                textAreaSuccessH = parcheminSuccessContH;
                textAreaSuccessW = parcheminSuccessContW - 15;   
                // Confirm textLabel
                confirmTextLabelH = butH + 18;
                // Details paddings
                detailsPadding = 30;
            } 
            else if (DeviceManager.RES_352x416)  
            { 
                myLog("Device has this resolution: 352x416");
                // min size label
                labH = 33;
                // min button height
                butH = 35;
                // width and height margin for the label or others (MAX)
                marginW = 40;
                paddingH = 20;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                // This branch uses fixed picture positions whether or not the lite flag is set.
                akinatorBgImgX = 140;
                akinatorBgImgY = 5;
                // Settings gap & images settings
                setting_gap = 135;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                akinometerBgX = 25;
                akinometerBgY = 5;
                questionLabelX = 9;            
                questionLabelY = 24;
                questionLabelH = 20;
                questionLabelW = 110;
                // gameplay texteArea position and size
                textAreaGamePlayX = 15;
                textAreaGamePlayY =  44;
                // Question area 208 - 40 - 60 = 108 high on a 416-high form, and half the width
                // minus 30 wide: 146 on a 352-wide form.
                textAreaGamePlayH = (dispHeight / 2) - (40) - 60;
                textAreaGamePlayW = (dispWidth / 2) - 30;
                // Gamplay image container position
                parcheminGamePlayContX = 2;
                // Parchemin top at 208 - 80 - 25 = 103 on a 416-high form, with a fixed height of
                // 190 and half the width minus 10.
                parcheminGamePlayContY = (dispHeight / 2) - (80) - 25;
                // Gamplay image size
                parcheminGamePlayContH = 190;
                parcheminGamePlayContW = (dispWidth / 2) - 10;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                gamePlayButtonCont1Y = dispHeight - (2 * butH) - 25;               
                gamePlayButtonCont1H = 0;
                gamePlayButtonCont1W = 0;
                // Button cont 2 position
                gamePlayButtonCont2X = 0; 
                gamePlayButtonCont2Y = (dispHeight - (butH + 15));
                gamePlayButtonCont2H = 0;
                gamePlayButtonCont2W = 0;
                // Size label in the characterForm
                imgPropW = dispWidth - 50;
                imgPropH = (dispHeight - 100);
                // charNameLabel position
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                // Fixed name row height of 35 pixels.
                contCharNameLabelH = 35;
                if (!liteVersion) 
                {
                    charImgOptimizedWidth = dispWidth - 15;
                    charImgOptimizedHeight = contCharNameLabelY - 10;
                } 
                else 
                {
                    charImgOptimizedWidth = dispWidth - 40;
                    charImgOptimizedHeight = contCharNameLabelY - (2 * contCharNameLabelH);
                }
                charNameLabelH = 0;
                charNamelabelW = 0;
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                // Position X and Y of homeLabel Message
                homeMsgContY = (dispHeight / 2) - 45;
                // Image home position
                imageHomeContX = (dispWidth / 2) - 150;
                imageHomeContY = 40;
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                buttonHomeContY = dispHeight - (3 * butH);
                textAreaSuccessX = 15;
                textAreaSuccessY = 28;
                textAreaSuccessH = (dispHeight / 2) - 80 - 20;
                textAreaSuccessW = (dispWidth / 2) - 27;
                // Success parchemin container position
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (40) - 20;
                // Success parchemin size
                parcheminSuccessContH = 185;
                parcheminSuccessContW = (dispWidth / 2);  
                // Confirm textLabel
                confirmTextLabelH = butH + 30;
            } 
            else  // Default to RES_240x320
            {  
                // Reached when no resolution flag is set. It uses the 240x320 sizes, with fixed
                // picture boxes and fixed picture positions.
                myLog("Default resolution: 240x320");
                // min size label
                labH = 20;
                // min button height
                butH = 25;
                // width and height margin for the label or others (MAX)
                marginW = 40;
                paddingH = 20;
                textAreaGamePlayRow = 4;
                textAreaGamePlayColumn = 4;
                // Settings gap & images settings
                setting_gap = 70;
                if (!liteVersion) 
                {
                    akinatorBgImgX = 67;
                    akinatorBgImgY = 10;
                } 
                else 
                {
                    akinatorBgImgX = 70;
                    akinatorBgImgY = 0;
                }
                if (!liteVersion) 
                {
                    charImgOptimizedWidth = 200;
                    charImgOptimizedHeight = dispHeight - butH - 10;
                } 
                else
                {
                    charImgOptimizedWidth = 180;
                    // Fixed lite picture box of 180 by 350 pixels, whatever the size of the form.
                    charImgOptimizedHeight = 350;
                }
                imgPropW = dispWidth - 80;
                imgPropH = (dispHeight - 80);
                // charNameLabel position
                contCharNameLabelX = 0;
                contCharNameLabelY = dispHeight - (2 * butH) - 11;
                contCharNameLabelH = butH + 2;
                // button position on characterForm lower than img and upper than charNameLabel
                charNameLabelH = 0;   
                charNamelabelW = 0;
                contImgX = dispWidth / 2 - imgPropW / 2;
                contImgY = 0;             
                contImgH = (dispHeight - (2 * butH) - 40);
                contButCharX = 0;
                contButCharY = (dispHeight - butH - 10);
                akinometerBgX = 10;
                akinometerBgY = 5;
                // question label position
                questionLabelX = 8;            
                questionLabelY = 20;
                questionLabelH = 14;
                questionLabelW = 95;
                // question textArea position and size
                textAreaGamePlayX = 9;
                textAreaGamePlayY =  35;
                // With a 300-high form the question area is 150 - 50 - 20 = 80 high.
                textAreaGamePlayH = (dispHeight / 2) - (2 * butH) - 20;
                textAreaGamePlayW = (dispWidth / 2) - 5;
                // gameplay parchemin size
                parcheminGamePlayContH = 3 * butH + 62;
                // Parchemin 3 * 25 + 62 = 137 high and half the width plus 32 wide: 152 on a
                // 240-wide form.
                parcheminGamePlayContW = (dispWidth / 2 + 32);
                // gameplay image container position
                parcheminGamePlayContX = -2;
                parcheminGamePlayContY = (dispHeight / 2) - (2 * butH) - 20;
                // Button cont 1 position
                gamePlayButtonCont1X = 0;
                gamePlayButtonCont1Y = dispHeight - (3 * butH) + 8;                
                // Button cont 2 position
                gamePlayButtonCont2X = 0;
                gamePlayButtonCont2Y = (dispHeight - butH - 7);
                // Position X and Y of homeLabel Message
                homeMsgContY = (dispHeight / 2) - 20;
                if (!liteVersion) 
                {
                    imageHomeContX = 0;
                    imageHomeContY = 0;
                } 
                else 
                {
                    imageHomeContX = 20;
                    imageHomeContY = 10;
                }
                // Button Home position
                buttonHomeContX = dispWidth / 2 - (dispWidth / 4);
                buttonHomeContY = dispHeight - (3 * butH);
                // texteArea position and size
                textAreaSuccessX = 10;
                textAreaSuccessY = 30;
                textAreaSuccessH = (dispHeight / 2) - (2 * butH) - 20;
                textAreaSuccessW = (dispWidth / 2) - 27;
                // Success parchemin container position
                parcheminSuccessContX = 2;
                parcheminSuccessContY = (dispHeight / 2) - (2 * butH);
                // Success parchemin size
                parcheminSuccessContH = 6 * butH;
                parcheminSuccessContW = (dispWidth / 2);
                // Confirm textLabel
                confirmTextLabelH = butH + 10;                
            }

        } 
        catch (Exception ex) 
        {
            // An exception, such as a missing image resource, ends the current branch early.
            // Fields not reached yet keep their earlier values.
            ex.printStackTrace();
        }
    }

    /**
     * Shows a one-line message asking the user to rotate the device. It remembers the form that
     * was current so the size handler of the forms (RotatingForm) can bring it back.
     */
    public void showRotateScreen() 
    {    
        // createForm also stores the new form in f and registers this MIDlet for its commands.
        rotateScreen = createForm("", false, false);
        // Read before rotateScreen.show() below; after that call the rotate form itself would be
        // the current one.
        formBeforeRotation = Display.getInstance().getCurrent();
        
        Label rotate = new Label(getLocale("Rotate"));
        rotate.setPreferredW(dispWidth);
        rotate.setPreferredH(butH);
        rotate.setX(dispWidth/2);
        rotate.setY(dispHeight/2);
        rotateScreen.addComponent(rotate);
        rotateScreen.show();
    }
    /**
     * Message form built by showRotateScreen.
     */
    Form rotateScreen;
    /**
     * The form that was on screen when the rotate message appeared.
     */
    Form formBeforeRotation;
    int widthRot;
    int heightRot;
    /**
     * Set when the confirm form is rotated, so that the next size change restores the layout.
     */
    boolean details = false;
    /**
     * Form size measured the first time, and every later time, the home form is built.
     */
    int firstW;
    int firstH;
    
    String dbg = " st ";
    
    /**
     * <p><b>createForm</b></p>
     * <p>Create a new UI Form with the given parameters</p>
     * @param title The title to be displayed in the UI Form
     * @param scrollable The scrollable feature for the newly created form
     * @param gmgCommandFeature The parameter for the GMG as a boolean
     * @return Form the newly created form
     */
    private Form createForm(final String title, boolean scrollable, boolean gmgCommandFeature)  
    {
        // The f field is overwritten on every call, so it always holds the most recently created
        // form.
        f = new RotatingForm(this, title);
 
        if (!scrollable) 
        {
                f.setScrollable(false);
        }          
                        
        f.getTitleComponent().setAlignment(Component.CENTER);                
        // Components are positioned by their own setX and setY. On the first call from
        // displayHomeForm, dispWidth and dispHeight are still zero, and that method sets a new
        // layout once it has measured the form.
        f.setLayout(new CoordinateLayout(dispWidth, dispHeight));

        // Scrollable forms carry Close and Play again. displayDetailsForm removes them again right
        // after creating its form.
        if (scrollable){            
            f.addCommand(closeCommand);
            f.addCommand(playAgain);
        }
            
        // Every command of every form is delivered to this MIDlet's actionPerformed.
        f.addCommandListener(this);
        return f;
    }
    
    /**
     * <p><b>displayGMGForm</b></p>
     * <p>Displays the GMG form and message</p>
     * @param capableDevice An indication of whether we should display the form or not
    */
    public void displayGMGForm(boolean capableDevice) 
    {
        // With false nothing is built and the current form stays on screen.
        if (!capableDevice) 
        {
            return;
        }
        else
        {
            
            // New command objects are made on each call. actionPerformed compares by identity, so
            // only the pair on the latest GMG form is matched.
            yesCommand = new Command(getLocale("Yes"));
            noCommand = new Command(getLocale("No"));
            // Captured before the GMG form is shown, because show() would make the GMG form the
            // current one.
            previousForm = Display.getInstance().getCurrent();
            gmgForm = createForm(_GMG_Menu_Text, false, false);   
            gmgForm.addCommand(noCommand);
            gmgForm.addCommand(yesCommand);
                
            TextArea gmgTxta = new TextArea(getLocale("gmgKey1"));
            gmgTxta.setPreferredW(dispWidth);
            gmgTxta.setRows(6);
            gmgTxta.setRows(8);
            gmgTxta.setFocusable(false);
            gmgTxta.setEditable(false);
            // Style the texteArea
            gmgTxta.getStyle().setBgTransparency(0x00);
            gmgTxta.getStyle().setFgColor(0xffffff);
            gmgTxta.getStyle().setBorder(Border.createEmpty());    
            gmgTxta.getStyle().setFont(Font.getBitmapFont("LabelFont1"));

            gmgTxta.getUnselectedStyle().setBgColor(0xffffff);
            gmgTxta.getUnselectedStyle().setBgTransparency(0);
            gmgTxta.setPreferredH(60);
            gmgTxta.setAlignment(Component.CENTER);

            // Centred: with the preferred width equal to dispWidth, X is 0, and Y puts the middle
            // of the 60-pixel area on the middle of the screen.
            gmgTxta.setX((dispWidth / 2) - (gmgTxta.getPreferredW() / 2));
            gmgTxta.setY((dispHeight / 2) - (gmgTxta.getPreferredH() / 2));

            gmgForm.addComponent(gmgTxta);

            gmgForm.show();
        }
    }    
    
    public void displayPopup(Form current,String errorMsg ) 
    {
        errMsg = errorMsg;
        // Shows errorMsg in a modal LWUIT dialog with neither a title nor button texts.
        Dialog.show(null,errMsg, null, null);
    }    
   
    public void displayWarningMsg(Form current,String errorMsg ) 
    {
        errMsg = errorMsg;
        // Same as displayPopup, but the dialog has an OK button to close it.
        Dialog.show(null,errMsg,"OK", null);
    }    
    
    /**
     * <p><b>displayHomeForm</b></p>
     * <p>Display the homeScreen Form.</p>
     */
    public void displayHomeForm()
    {           
        try
        {
            // References to the other forms are dropped so the garbage collector can free them
            // before the new home form is built.
            if(settingsForm != null)
            {
                settingsForm = null;
            }
            if(mainForm != null)
            {
                mainForm = null;
            }
            if(gamePlay != null)
            {
                gamePlay = null;
            }
            if(characterForm != null)
            {
                characterForm = null;
            }
            if(confirmForm != null)
            {
                confirmForm = null;
            }
            if(successForm != null)
            {
                // The shared indicator is detached first, because a component cannot be added to
                // another container while it still has a parent.
                successForm.removeComponent(indicator);
                successForm = null;
            }
            if(summaryForm != null)
            {
                summaryForm = null;
            }
            if(customizeForm != null)
            {
                customizeForm = null;
            }
            if(responses != null)
            {
                // Empties and drops the summary rows of the last game.
                responses.removeAllElements();
                responses = null;
            }           
            // First click boolean in first form with okbuttons displayed
            first_click = true;
            // if error thrown in getCharacterdetails
            errorthrown = false;
            
            // The garbage collector runs before the new form and its pictures are created.
            System.gc();       
            
            // Creating the homeScreen Form             
            mainForm = createForm("Akinator", false, true);   
            // The size is read from the new form, and every layout field computed below derives
            // from these two values.
            dispHeight = mainForm.getHeight();
            dispWidth = mainForm.getWidth();
            myLog("Form width: " + dispWidth);
            myLog("Form height: " + dispHeight);
            // Stores the size just measured as the first known form size.
            firstW = dispWidth;
            firstH = dispHeight;
            // The form lays out its components absolutely
            mainForm.setLayout(new CoordinateLayout(dispWidth, dispHeight));        
            // Calling organize UI Components
            organizeUIComponents();        
            // Detect the language of the phone
            phoneLang = detectLang(phoneLocale);        
            // Options and Exit commands. GMGFeatures may add a third command.
            mainForm.addCommand(settingsCommand);
            mainForm.addCommand(exitCommand);
            // Activate GMG Features if any
            GMGFeatures(mainForm);  
            
            // GET SETTINGS VECTOR FROM RMS
            Vector v = devm.getSettingsFromRMS();
            // In the settings record, element 0 holds "true" or "false" for the akinometer. A
            // missing or empty record leaves akinoDisplayed as it was.
            if (v != null) 
            {
                if (v.size() > 0) 
                {
                    myLog("Vector not null");
                    if ((v.elementAt(0)).equals("true")) 
                    {
                        akinoDisplayed = true;
                    } 
                    else
                    {
                        akinoDisplayed = false;
                    }                
                }
            }
            
            // Get the stored statistics from the RecordStore
            Vector statV = devm.updateStatisticsFromRMS(false, false);
            // Get the strings to display from the vector
            String userGames = (String)statV.elementAt(0);
            // Element 0 of the statistics vector is placed before the PlayGameKey text and element
            // 1 between IGuessKey and TimeKey. For example, "12" and "9" give "12 ", the
            // PlayGameKey text, ", ", the IGuessKey text, " 9 " and the TimeKey text.
            String akinatorGuess = (String)statV.elementAt(1);
            
            // Setting this to the label on top of homeScreen        
            Label bigLab = new Label();
            bigLab.setText(userGames + " " + getLocale("PlayGameKey") + ", " + getLocale("IGuessKey") + " " + akinatorGuess + " " + getLocale("TimeKey"));
            // German, Spanish and Portuguese texts use the TextAreaFont1 bitmap font on 176x220
            // and 240x320 screens.
            if ((detectLang(phoneLocale).equals("de") || detectLang(phoneLocale).equals("es") || detectLang(phoneLocale).equals("pt")) && (DeviceManager.RES_176x220 || DeviceManager.RES_240x320))
            {
                    bigLab.getUnselectedStyle().setFont(Font.getBitmapFont("TextAreaFont1"));
            }
            bigLab.getUnselectedStyle().setFgColor(0xD2E8FF);
            // TOP TITLE
            bigLab.setAlignment(Component.CENTER);
            bigLab.setPreferredW(dispWidth - 10);
            bigLab.setPreferredH(butH);
            bigLab.getUnselectedStyle().setBgTransparency(0x00);
            // Container for the statistics label
            Container statLabelHome = new Container(new CoordinateLayout(dispWidth, butH));
            statLabelHome.setPreferredW(mainForm.getWidth());
            statLabelHome.setPreferredH(butH);
            statLabelHome.getUnselectedStyle().setBgTransparency(5);
            statLabelHome.addComponent(bigLab);
            // The container is as wide as the form, and its X is dispWidth / 2 - (dispWidth - 10)
            // / 2, which is 5 on a 240-wide form.
            statLabelHome.setX((dispWidth / 2) - (bigLab.getPreferredW() / 2));
            statLabelHome.setY(0);
            // Rules of the game
            TextArea homeMsg = new TextArea(getLocale("Rules"));
            homeMsg.setPreferredW(dispWidth - 10);
            homeMsg.setPreferredH(6*butH);
            homeMsg.setAlignment(TextArea.CENTER);
            homeMsg.getStyle().setBorder(Border.createEmpty());  
            // Non-BlackBerry 360x640 devices get their own bitmap font for the rules text. This
            // test needs the Device-Type property to be present.
            if (DeviceManager.RES_360x640 && !getAppProperty("Device-Type").equals("Blackberry")) 
            {
                homeMsg.getStyle().setFont(Font.getBitmapFont("HomeMsgFont1"));
            } 
            else 
            {
                homeMsg.getStyle().setFont(Font.getBitmapFont("LabelFont1"));
            }
            homeMsg.getUnselectedStyle().setBgTransparency(0x00);
            homeMsg.getUnselectedStyle().setFgColor(0xD2E8FF);
            homeMsg.setFocusable(false);
            homeMsg.setEditable(false);         
                
            Container imageHomeLay = null;
            byte alpha = 80;
            // Applies translucency with alpha 80 to the home picture. organizeUIComponents has
            // just decoded a fresh picture, so the effect does not build up when the form is
            // rebuilt.
            homeImage = homeImage.modifyAlphaWithTranslucency(alpha);
            
            // IMAGE HOME************
            final Label homeLabelImage = new Label(homeImage);
            CoordinateLayout imageHomeBorderLayout = new CoordinateLayout(homeImage.getWidth(), homeImage.getHeight());
            imageHomeLay = new Container(imageHomeBorderLayout);
            imageHomeLay.addComponent(homeLabelImage);
            if (DeviceManager.RES_320x240) 
            {
             imageHomeContX = (dispWidth/2) - (homeImage.getWidth()/2);
            }
            // The picture is centred horizontally and lifted one button height above the vertical
            // centre.
            imageHomeLay.setX((dispWidth / 2) - (homeLabelImage.getPreferredW() / 2));
            imageHomeLay.setY((dispHeight / 2) - (homeLabelImage.getPreferredH() / 2) - butH );
                
            // HOME BUTTON UI SETTINGS
            homeBtn = new Button(getLocale("Play"));
            homeBtn.getSelectedStyle().setBgTransparency(0x64);
            homeBtn.setAlignment(Component.CENTER);
            if (DeviceManager.RES_320x240) 
            {
                homeBtn.setPreferredW(dispWidth/3);    
            }
            // Commons button width
            homeBtn.setPreferredW(dispWidth/2);
            // The width of dispWidth / 2 set just above, combined with the container starting at
            // buttonHomeContX (a quarter of the width), centres the button.
            homeBtn.setPreferredH(butH);    
            // add the event handler to the button
            homeBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    try
                    {                
                        myLog("Button play pressed");
                        // Disable the homeBtn not to re-click on it  more than once
                        homeBtn.setEnabled(false);
                        // The button was disabled just before this call, so a second press while
                        // the game form is being built does nothing. The next home form brings a
                        // new, enabled button.
                        displayGamePlayForm();
                     }
                    catch(Exception ill)
                    {
                        ill.printStackTrace();
                    }
                }
            });    
    
            // HOME BUTTON CONTAINER
            CoordinateLayout buttonHomeCoordLayout = new CoordinateLayout(dispWidth, butH);
            Container buttonHomeLay = new Container(buttonHomeCoordLayout);
            buttonHomeLay.addComponent(homeBtn);
            buttonHomeLay.setX(buttonHomeContX);
            buttonHomeLay.setY(buttonHomeContY);
            // The rules text is centred on both axes, so it lies over the centred picture.
            homeMsg.setY((dispHeight/2) - (homeMsg.getPreferredH()/2));
            homeMsg.setX((dispWidth/2) - (homeMsg.getPreferredW()/2));                 
                    
            // Labels at the bottom of the screen
            final Label homeLabel = new Label("\u00a9 2010 - games.example ");
            homeLabel.setPreferredW(dispWidth);
            homeLabel.setPreferredH(labH);
            homeLabel.getUnselectedStyle().setFgColor(0xD2E8FF);
            homeLabel.getUnselectedStyle().setBgTransparency(5);    
            homeLabel.setAlignment(Component.CENTER);
            // Bottom label container
            CoordinateLayout labelHomeCoordLayout = new CoordinateLayout(dispWidth, labH);
            Container labelHomeLay = new Container(labelHomeCoordLayout);
            labelHomeLay.getUnselectedStyle().setBgTransparency(100);
            labelHomeLay.addComponent(homeLabel);
            labelHomeLay.setX(0);
            // The bottom strip is pinned to the lower edge and is one label height tall.
            labelHomeLay.setY(dispHeight - labH);
            
            // Add components to the MainForm
            mainForm.addComponent(imageHomeLay);
            mainForm.addComponent(buttonHomeLay);
            mainForm.addComponent(labelHomeLay);
            mainForm.addComponent(statLabelHome);
            mainForm.addComponent(homeMsg);
  
            // Show the main form
            mainForm.show();
            
            // DEBUG HEAP SIZE 
            long heapSize = Runtime.getRuntime().totalMemory();
            myLog("Home - Heap size: " + heapSize);
            
            System.gc();
 
        }
        catch(NullPointerException npe)
        {
            // Only NullPointerException is caught. The steps after the one that failed are
            // skipped.
            npe.printStackTrace();
        }
    }    
    
    
    /**
     * Builds the options form: an akinometer check box when the lite flag is off, a statistics
     * Reset button, and Cancel and Save. Reset only sets a flag; Save writes the reset and the
     * check box choice to the record store and returns to the form that was current.
     */
    public void displaySettingsForm()
    {
        try
        {
            resetPushed = false;
            settingsForm = createForm(getLocale("Options"), false, false);
            // Get Settings Vector from RMS
            settingVector = devm.getSettingsFromRMS();
            // A null settings record is replaced by an empty vector so Save can append element 0.
            // An empty record counts as a first load.
            if (settingVector != null) 
            {
                myLog("displaySettingsForm- Vector not null!!!");
                if (settingVector.size() > 0)
                {
                    firstLoadSettings = false; 
                    // Akinometer
                    if ((settingVector.elementAt(0)).equals("true"))
                        akinoSelected = true;
                    else                
                        akinoSelected = false;
                } 
                else
                {
                    firstLoadSettings = true;
                } 
            }
            else
            {
                myLog("displaySettingsForm- Vector not in RMS");
                settingVector = new Vector();
            }
        
            // Read before settingsForm.show() below, so this is the form the options were opened
            // from.
            currentForm = Display.getInstance().getCurrent();
            myLog("Current form: " + currentForm.getTitle());
        
            akiImgOn = null;
        
            // Akinometer settings
            Container akinometerSettingCont = new Container(new CoordinateLayout(dispWidth, butH));
            if (!liteVersion) 
            {
                myLog("AKINOMETER");
                akiImgOn = Image.createImage("/akinometer_80.png");   
            
                akinometerSettingCont = new Container(new CoordinateLayout(dispWidth, butH));
                akinometerSettingCont.getStyle().setBgTransparency(0x00);
                // Akinometer check button settings
                chkBxAkiSettings = new CheckBox(getLocale("Akinometer"), akiImgOn);   
                chkBxAkiSettings.getUnselectedStyle().setBgTransparency(0x00);    
                chkBxAkiSettings.getSelectedStyle().setBgTransparency(100);
                chkBxAkiSettings.getStyle().setBgTransparency(0x00);
                chkBxAkiSettings.setPreferredW(dispWidth - 5);
                chkBxAkiSettings.setPreferredH(akiImgOn.getHeight());
                chkBxAkiSettings.setTextPosition(Label.LEFT);
                // Gap between the check box text and its icon, set per resolution: 70 pixels on
                // 240x320 and 210 on 480x640.
                chkBxAkiSettings.setGap(setting_gap);
                chkBxAkiSettings.setTickerEnabled(false);
                
                // Checked by default the first time
                if (!firstLoadSettings)
                    chkBxAkiSettings.setSelected(akinoSelected);
                else
                    chkBxAkiSettings.setSelected(true);
        
                akinometerSettingCont.addComponent(chkBxAkiSettings);
                akinometerSettingCont.setX((dispWidth/2) - (chkBxAkiSettings.getPreferredW()/2));
                akinometerSettingCont.setY(10);
                akinometerSettingCont.setPreferredW(dispWidth - 5);
                akinometerSettingCont.setPreferredH(akiImgOn.getHeight());
            } 
        
            // Statistics settings
            Container statisticsSettingCont = new Container(new CoordinateLayout(dispWidth, butH));
            statisticsSettingCont.setPreferredW(dispWidth);
            statisticsSettingCont.setPreferredH(butH);    
            statisticsSettingCont.setX(0);
            if (!liteVersion)
            {
                // The statistics row sits 30 pixels below the akinometer row, or 10 pixels from
                // the top when there is no akinometer row.
                statisticsSettingCont.setY(akinometerSettingCont.getY() + akinometerSettingCont.getPreferredH() + 30);
            }
            else
            {
                statisticsSettingCont.setY(10);
            }
        
            // Stats reset label
            Label statLab = new Label(getLocale("initStats"));
            statLab.setPreferredW(dispWidth);
            statLab.setPreferredH(butH);
            statLab.setX(0);
            statLab.setY(0);
            // Stats reset button
            Button statBut = new Button(getLocale("Reset"));
            statBut.setAlignment(Component.CENTER);
            statBut.getStyle().setBorder(Border.createRoundBorder(10,10,true));
            statBut.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,true));
            statBut.getPressedStyle().setBorder(Border.createRoundBorder(10,10,true));
            if (DeviceManager.RES_480x640) 
            {
                statBut.setPreferredW(dispWidth/3);
            } 
            else 
            {
                statBut.setPreferredW(dispWidth/4);
            }
            statBut.setPreferredH(butH);
            // Right-aligned with a 10-pixel margin: 240 - 60 - 10 = 170 on a 240-wide form with a
            // quarter-width button.
            statBut.setX(statisticsSettingCont.getPreferredW() - statBut.getPreferredW() - 10);
            statBut.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) 
                {
                    // Only records the request. The statistics are reset when Save is pressed.
                    resetPushed = true;
                }
            });
            statisticsSettingCont.addComponent(statLab);
            statisticsSettingCont.addComponent(statBut);
            
            // settings Container for Buttons
            Container buttonSettingsCont = new Container(new GridLayout(1, 2));
            // Button SETTINGS CANCEL
            Button bCancel = new Button(getLocale("Cancel"));
            bCancel.setAlignment(Component.CENTER);
            bCancel.setPreferredH(butH);
            bCancel.setPreferredW((dispWidth/2) - 5);
            bCancel.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent evt) 
                    {
                        // Returns without saving. A pressed Reset is forgotten because the flag is
                        // cleared the next time the form opens.
                        currentForm.showBack();
                        // Aggressive garbage collect
                        System.gc();
                        System.gc();
                    }   
                });
            // BUTTON SETTINGS OK
            Button bYes = new Button(getLocale("Save"));
            bYes.setAlignment(Component.CENTER);
            bYes.setPreferredH(butH);
            bYes.setPreferredW((dispWidth/2) - 5);
            bYes.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) 
                {
                    // Save applies a pending reset first, then the akinometer choice.
                    if (resetPushed) 
                    {
                        myLog("RESET PUSHED!!!");
                        // Reset the RecordStore Statistics
                        devm.resetStatisticsIntoRMS();
                    }
                    if (!liteVersion) 
                    {
                        // The check box sets both the in-memory flags and the visibility of the
                        // akinometer label on the game form, if one exists, before the choice is
                        // written back.
                        if (chkBxAkiSettings.isSelected()) 
                        {
                            myLog("DB2");
                            // If Akinometer selected then set to true
                            akinoDisplayed = true;
                            akinoSelected = true;
                            if (Akinometerlabel!= null)
                                Akinometerlabel.setVisible(true);
                            myLog("DB3");
                        }
                        else
                        {
                            // If Akinometer not selected then set to false
                            akinoDisplayed = false;
                            akinoSelected = false;
                            if (Akinometerlabel != null)
                                Akinometerlabel.setVisible(false);
                            myLog("DB4");
                        }                
                    
                        if(akinoSelected)
                        {
                            // Element 0 is replaced when it exists and appended on the first save,
                            // so the record keeps a single entry.
                            if (settingVector.size() > 0)
                            {
                                settingVector.setElementAt("true", 0);
                                myLog("Modifying Akino to true in RecordStore");
                            } 
                            else 
                            {
                                settingVector.addElement("true");
                                myLog("Adding Akino true in RecordStore");
                            }    
                        }
                        else
                        {    
                            if (settingVector.size() > 0)
                            {
                                settingVector.setElementAt("false", 0);
                                myLog("Modifying Akino to false in RecordStore");
                            } 
                            else 
                            {
                                settingVector.addElement("false");            
                                myLog("Adding Akino false in RecordStore");
                            }    
                        }                
                        
                        // Set the new settings values
                        devm.setSettingsIntoRMS(settingVector);
                    }
                    settingsForm.removeAll();
                    // Of the forms that carry the Options command, only the home form has the
                    // exact title "Akinator"; the game form's title ends with a space. From the
                    // home form, the form is rebuilt so it reads the new settings; otherwise the
                    // previous form is shown again.
                    if (currentForm.getTitle().equals("Akinator")) 
                    {
                        // The indicator is detached from the old home form before a new one is
                        // built.
                        currentForm.removeComponent(indicator); 
                        displayHomeForm();
                    }
                    else 
                    {
                        // Go back to the previous where we were before
                        currentForm.show();
                        currentForm.repaint();
                    }                
                    System.gc();
                    System.gc();
                    
                }
            });
            
            // Buttons settings Container position
            buttonSettingsCont.setY(dispHeight - bYes.getPreferredH() - butH );
            // The button row sits one button height above the bottom: dispHeight - 2 * butH.
            buttonSettingsCont.setX(0);
            // Add the buttons to the container
            buttonSettingsCont.addComponent(bCancel);
            buttonSettingsCont.addComponent(bYes);
           
            // Add components to the SETTINGSForm
            if (!liteVersion)   
            {
                settingsForm.addComponent(akinometerSettingCont);
            }
            settingsForm.addComponent(statisticsSettingCont);
            settingsForm.addComponent(buttonSettingsCont);
        
            // Display the settingsForm
            settingsForm.show();
        
            // DEBUG HEAP SIZE 
            long heapSize = Runtime.getRuntime().totalMemory();
            myLog("Settings - Heap size: " + heapSize);
    
            System.gc();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    
    } 

    /**
     * <p><b>savePicOnFilesystem</b></p>
     * <p>Saves the given picture on the device file system, in the photos library.</p>
     * @param customImage The picture bytes, saved under the custom character name
     */
    public void savePicOnFilesystem (byte[] customImage)
    {
        // Writes into an Akinator folder under the photos root given by the fileconn.dir.photos
        // property and creates the folder on first use. The file name is characterCustomName,
        // which displayCharacter sets.
        try
        {
            FileConnection filec = null;
            OutputStream os = null;
            // Akinator folder in the photos folder of the device
            filec = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")+"Akinator/");
            
            // Check if directory exists
            if(filec.exists())
            {
                // The folder connection is closed and a new connection is opened on the file
                // itself.
                filec.close();
                filec = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")+"Akinator/"+characterCustomName);
                // Replace the file if it already exists
                if (filec.exists())
                {
                    // An existing file is deleted and created again, so the new bytes replace the
                    // file instead of being written over the start of the old content.
                    filec.delete();
                    filec.create();
                }
                else
                {
                    filec.create();
                }
                // Write the new customized picture
                os = filec.openOutputStream();
                os.write(customImage,0,customImage.length);
                os.flush();
                // Closing outputstream and file connection
                os.close();
                filec.close();
            }
            else
            {
                // The folder is missing: it is created, then the file is written the same way as
                // above.
                filec.mkdir();
                filec.close();
                filec = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")+"Akinator/"+characterCustomName);               
                filec.create();
                os = filec.openOutputStream();
                os.write(customImage,0,customImage.length);
                os.flush();
                // Closing outputstream and file connection
                os.close();
                filec.close();
            }
        }
        catch(IOException e)
        {
            // I/O failures are printed, and the method returns with nothing further written.
            e.printStackTrace();
        }
    }

    /**
     * <p><b>getPicFromFilesystem</b></p>
     * <p>Retrieves the given picture on the device file system, in the photos library.</p>
     * @param customPicName The name of the picture to read from the phone 
     */
    public Image getPicFromFilesystem (String customPicName)
    {
        try
        {
            FileConnection filec = null;
            InputStream is = null;
            byte[] picToGet = null;
            // Akinator folder in the photos folder of the device
            filec = (FileConnection) Connector.open(System.getProperty("fileconn.dir.photos")+"Akinator/"+customPicName);
            
            // A missing file returns null without any read.
            if(!filec.exists())
            {
                filec.close();
                return null;
            }
            else
            {
                // Read the pic from the phone
                is = filec.openInputStream();
                // The buffer is sized from the file size and filled with a single read call before
                // the bytes are decoded into an image.
                picToGet = new byte[(int)filec.fileSize()];
                is.read(picToGet,0,picToGet.length);
                // Close the stream
                is.close();
                filec.close();
                return  Image.createImage(picToGet,0, picToGet.length);                
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Also reached after an IOException, so null means either that the file does not exist or
        // that it could not be read.
        return null;
    }
    
    /**
     * <p><b>displayConfirmForm</b></p>
     * <p>Asks the user whether the game should go on after a wrong proposition.</p>
     */
    public void displayConfirmForm()
    {   
        // Built when the player rejects a proposition before the question limit. It shows the last
        // game picture, a question, and Yes and No buttons.
        continueForm = createForm("Akinator", false, false);
        continueForm.setLayout(new CoordinateLayout(dispWidth, dispHeight));
    
        // Akinator image
        Label confirmImgLabel = null;
        Container cont0 = null;
        try
        {
            
            // Adding the bg image label in the cont0
            confirmImgLabel = new Label(backImg);
            // backImg is the Akinator picture set by displayGamePlayForm. It is centred 20 pixels
            // above the middle of the form.
            cont0 = new Container(new CoordinateLayout(backImg.getWidth(), backImg.getHeight()));
            cont0.addComponent(confirmImgLabel);
            cont0.setX((dispWidth / 2) - (backImg.getWidth() / 2));
            cont0.setY((dispHeight / 2) - (backImg.getHeight() / 2) - 20);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // DESCRIPTION LABEL
        TextArea confirmTextLabel = new TextArea(getLocale("Continue"));
        confirmTextLabel.setAlignment(Label.CENTER);
        confirmTextLabel.setPreferredW(dispWidth);
        confirmTextLabel.setPreferredH(contCharNameLabelH);
        // Windows devices get an opaque background behind the text; others get a translucent one
        // with transparency 210.
        if (devm.IS_WINDOWS_DEVICE) 
        {
            confirmTextLabel.getUnselectedStyle().setBgColor(0xFFFFFF);
        }
        else
        {
            confirmTextLabel.getUnselectedStyle().setBgColor(0xFFFFCC);
            confirmTextLabel.getUnselectedStyle().setBgTransparency(210);
            
        }        
        
        // Changing the font color
        confirmTextLabel.getUnselectedStyle().setFgColor(0x000000);       
        confirmTextLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont2"));
        confirmTextLabel.setEditable(false);        
        confirmTextLabel.setFocusable(false);
        confirmTextLabel.setColumns(textAreaGamePlayColumn);
        confirmTextLabel.getUnselectedStyle().setBorder(Border.createEmpty());
    
        
        // Container for the question label
        Container cont2 = new Container(new CoordinateLayout(dispWidth,contCharNameLabelH));
        cont2.addComponent(confirmTextLabel);
        cont2.setX(0);    
     
        // GridLayout to handle the two buttons Yes, No
        Container cont1 = new Container(new GridLayout(1, 2));
        cont1.setX(0);
        // The buttons sit one button height plus ten pixels above the bottom, and the question row
        // is placed directly above them.
        cont1.setY(dispHeight - butH - 10);    
        // BUTTON YES
        Button bYes = new Button(getLocale("Yes"));
        bYes.setAlignment(Component.CENTER);
        bYes.setPreferredH(butH);
        bYes.setPreferredW((dispWidth/2) - 5);
        // Yes excludes the rejected character on the server and goes on with the same game
        bYes.addActionListener(new ExcludeCharacterListener(this));
        // BUTTON NO
        Button bNo = new Button(getLocale("No"));
        bNo.setAlignment(Component.CENTER);
        bNo.setPreferredH(butH);
        bNo.setPreferredW((dispWidth/2) - 5);
        bNo.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) 
            {
                // No ends the game: the indicator is detached from the game form, the game form is
                // dropped, the statistics are updated and the naming form opens.
                if( gamePlay != null)
                {
                    gamePlay.removeComponent(indicator);
                    // Stop the indicator
                    indicator.setVisible(false);
                    gamePlay = null;
                }
                
                // Modifying the statistics into RMS
                devm.updateStatisticsFromRMS(true, false);
                displayDetailsForm();
                System.gc();
            }
            
        });
    
        cont1.addComponent(bYes);
        cont1.addComponent(bNo);
        
        // Text row directly above the buttons: dispHeight - butH - 10 - contCharNameLabelH.
        cont2.setY(dispHeight - butH - 10 - contCharNameLabelH);
        
        // Adding all the containers to the form   
        continueForm.addComponent(cont0);
        continueForm.addComponent(cont1);
        continueForm.addComponent(cont2); 
        continueForm.show();

        System.gc();
    }
    
    
    /**
     * <p><b>displayDetailsForm</b></p>
     * <p>This form will be displayed to pick or add the name of the character the user thought of</p>
     */
    public void displayDetailsForm()
    {   
        // All other form references and the last character picture are dropped before the naming
        // form is built.
        if( gamePlay != null)
        {
            gamePlay = null;
        }
        if(settingsForm != null)
        {
            settingsForm = null;
        }
        if(mainForm != null)
        {
            mainForm = null;
        }
        if(characterForm != null)
        {
            characterForm = null;
        }
        if(confirmForm != null)
        {
            confirmForm = null;
        }
        if(successForm != null)
        {
            successForm = null;
        }
        if(summaryForm != null)
        {
            summaryForm = null;
        }  
        if(customizeForm != null)
        {
            customizeForm = null;
        }
        if (character != null)
        {
            character = null;
        }
        System.gc();
        try
        {        
            // Built scrollable, which adds Close and Play again. GMGFeatures then adds its own
            // command.
            confirmForm = createForm("Akinator", true, false);
            confirmForm.setLayout(new CoordinateLayout(dispWidth, dispHeight));
            
            // Activate GMG Features if any
            GMGFeatures(confirmForm); 
            playAgain = new Command(getLocale("Playagain"));
            // removeAllCommands removes every command added so far, the GMG command included, so
            // this form has no soft commands.
            confirmForm.removeAllCommands();
    
            Button bYes = null;
            // Bolean if warning text area created.
            warning = false;      
            
            // ask name label padding
            paddingH = 40;           
            
            // First time the form is displayed petite bidouille
            firstFocus = true;
            
            // paddingH was set to 40 a few lines above. That value replaces the resolution value
            // until organizeUIComponents runs again from displayHomeForm.
            labelDetailsFormMsg2 = getLocale("AddBelowkey");
            confirmTextLabel = new TextArea(getLocale("ChoosePickKey"));
            // Focus to avoid activating ticker the first time
            confirmTextLabel.setFocus(false);
            // The text and the list share the width dispWidth - marginW and are centred by
            // starting at half the difference: 120 - 110 = 10 on a 240-wide form with marginW 20.
            confirmTextLabel.setPreferredW(dispWidth - marginW);
            confirmTextLabel.setPreferredH(confirmTextLabelH);
            confirmTextLabel.setFocusable(false);
            confirmTextLabel.setEditable(false);
            confirmTextLabel.getUnselectedStyle().setBorder(Border.createEmpty());  
            confirmTextLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont1"));
            confirmTextLabel.setAlignment(Label.CENTER);
            confirmTextLabel.getUnselectedStyle().setFgColor(0xffffff);
            confirmTextLabel.getUnselectedStyle().setBgTransparency(0);
            confirmTextLabel.setVisible(true);
            // Adding the confirmTextlabel to container with XY (0,0)
            contDetailForm2 = new Container(new CoordinateLayout(dispWidth - marginW, confirmTextLabelH));
            contDetailForm2.addComponent(confirmTextLabel);
            contDetailForm2.setPreferredH(confirmTextLabelH);
            contDetailForm2.setX((dispWidth / 2) - ((dispWidth - marginW) / 2));            
            // The text block starts one ninth of the way down: 33 on a 300-high form.
            contDetailForm2.setY(dispHeight / 9);  
            
            
            // COMBOBOX             
            comboboxDetailForm = new ComboBox();  
            comboboxDetailForm.setFocus(false);
            comboboxDetailForm.setScrollAnimationSpeed(250);  
            comboboxDetailForm.setScrollToSelected(true);
            comboboxDetailForm.setSmoothScrolling(true);
            comboboxDetailForm.getStyle().setBorder(Border.createRoundBorder(10,10,0xffffff));
            comboboxDetailForm.getUnselectedStyle().setBorder(Border.createRoundBorder(10,10,0xffffff));
            comboboxDetailForm.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0xff0000));  
            comboboxDetailForm.setPreferredW(dispWidth - marginW);
            comboboxDetailForm.setPreferredH(butH);           
            comboboxDetailForm.setX((dispWidth / 2) - ((dispWidth - marginW) / 2));
            myLog("lab Y: " + confirmTextLabel.getY() + "cont2 PrefH: " + confirmTextLabel.getPreferredH() + "cont2 H: " + confirmTextLabel.getHeight() + "-");
            myLog("cont2 Y: " + contDetailForm2.getY() + "cont2 PrefH: " + contDetailForm2.getPreferredH() + "cont2 H: " + contDetailForm2.getHeight() + "-");
            // Each element is stacked at the previous one's Y plus its preferred height plus
            // paddingH (40 here). With the 240x320 values and a 300-high form, the list sits at 33
            // + 53 + 40 = 126.
            comboboxDetailForm.setY(contDetailForm2.getY() + contDetailForm2.getPreferredH() + paddingH);  
            
            comboboxDetailForm.addFocusListener(new FocusListener(){
                public void focusLost(Component component) 
                {
                // Acts only when perso is "ajout", after the first validation, on BlackBerry touch
                // devices. There it disables the validate button when the name differs from its
                // example text while the description still shows its own example, and enables it
                // in every other case.
                if(perso.equals("ajout"))
                {
                    myLog("PERSO COMBOBOX");    
                    if(detailFormTxta != null && !first_click)
                    {
                        // For Blackberry touch devices, enable the validate button according to the fields
                        if (AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()) 
                        {
                            if(!detailFormTxta.getText().equals(getLocale("nameValue") + getLocale("exempleKey0")) && descriptionTxta.getText().equals(getLocale("exempleKey1")))
                            {                       
                                validateButton.setEnabled(false);
                                validateButton.setFocusable(true);                       
                            }
                            else
                            {                       
                                validateButton.setEnabled(true);
                                validateButton.setFocusable(true);
                            }                    
                        }                
                    }    
                }
                }
                public void focusGained(Component component) {}
            });
            
            // Thread filling the list with the server's candidates
            Thread th = new CandidateNamesThread(this);
            th.start();
    
    
            // DESCRIPTION COMMENT LABEL    
            detailTextLabel = new TextArea(getLocale("AddBelowKey"));            
            detailTextLabel.setPreferredW(dispWidth - marginW);
            if (DeviceManager.RES_176x220) 
            {
                detailTextLabel.setPreferredH(butH + 13);
            }
            detailTextLabel.setPreferredH(confirmTextLabelH - 10);
            detailTextLabel.setAlignment(TextArea.CENTER);
            detailTextLabel.setFocusable(false);
            detailTextLabel.setEditable(false);
            detailTextLabel.getUnselectedStyle().setBorder(Border.createEmpty());
            detailTextLabel.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont1"));
            detailTextLabel.getUnselectedStyle().setFgColor(0xffffff);
            detailTextLabel.getUnselectedStyle().setBgTransparency(0);
            buttonCont0 = new Container(new CoordinateLayout(dispWidth - marginW, contCharNameLabelH));
            buttonCont0.addComponent(detailTextLabel);
            buttonCont0.setX((dispWidth / 2) - ((dispWidth - marginW) / 2));
            // The hint text sits below the list, paddingH lower.
            buttonCont0.setY(comboboxDetailForm.getY() + comboboxDetailForm.getPreferredH() + paddingH);
        
           
            // NAME FIELD
            if(AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice())
            {
                // TextField.create is used on BlackBerry touch devices and a plain TextArea
                // everywhere else. TextField extends TextArea, so the field's type fits both.
                detailFormTxta = TextField.create(getLocale("NameofpersoKey"));
            }
            else
            {
                detailFormTxta = new TextArea(getLocale("NameofpersoKey"));
            }   
            
            detailFormTxta.setRows(1);
            detailFormTxta.setFocus(false);
            // RECTANGLE BLANC
            detailFormTxta.getStyle().setBgColor(0xffffff);
            detailFormTxta.getStyle().setBorder(Border.createRoundBorder(10,10,0xffffff));
            detailFormTxta.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0xff0000));
            detailFormTxta.getSelectedStyle().setBgColor(0xffffff);
            detailFormTxta.getSelectedStyle().setBgTransparency(255);        
            detailFormTxta.setPreferredH(butH - 5);
            detailFormTxta.setPreferredW(dispWidth - marginW);
            detailFormTxta.setX((dispWidth / 2) - ((dispWidth - marginW) / 2));
            tempPadding = (buttonCont0.getY() + buttonCont0.getPreferredH() + paddingH );    
            // The name field sits below the hint text: the hint's Y plus its preferred height plus
            // paddingH.
            detailFormTxta.setY(tempPadding);                               
            
            cacheCont1 = new Label();
            cacheCont1.setX(0);
            cacheCont1.setY(0);
            cacheCont1.getStyle().setBgColor(0x1A4E);
            cacheCont1.setPreferredW(dispWidth);
            
            // FOCUS ON TextFieldName           
            detailFormTxta.addFocusListener(new FocusListener(){
                public void focusLost(Component component) 
                {
                    // Placeholder handling applies only before the first validation, while
                    // first_click is true. A field left empty gets its hint back when it loses
                    // focus.
                    if(first_click)
                    {
                        if(detailFormTxta.getText().equals(""))
                        {
                            detailFormTxta.setText(getLocale("NameofpersoKey"));
                        }
                        // On BlackBerry touch devices, losing focus also hides the keyboard and
                        // shows again the list, the texts and the validate button that focusGained
                        // hid.
                        if (AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()) 
                        {
                            // Hide the virtual keyboard
                            Display.getInstance().setShowVirtualKeyboard(false);                       
                            confirmTextLabel.setVisible(true);
                            comboboxDetailForm.setVisible(true);
                            detailTextLabel.setVisible(true);
                            validateButton.setVisible(true);
                            validateButton.setEnabled(true);
                            okButton.setVisible(false);
                            comboboxDetailForm.setFocus(false);
                            validateButton.setFocus(false);
                            detailFormTxta.setFocus(false);
                            confirmForm.repaint();                       
                            System.gc();
                        }
                    }                    
                }
                public void focusGained(Component component)
                {                    
                    if(first_click)
                    {
                        // The hint is cleared only when the field still shows it, so text already
                        // typed survives when the field gets focus again.
                        if (detailFormTxta.getText().equals(getLocale("NameofpersoKey")))
                        {
                            // Reset the text to blank
                            detailFormTxta.setText("");
                        }
                        
                        if (AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()) 
                        {                    
                            // Show the virtual keyboard
                            Display.getInstance().setShowVirtualKeyboard(true);                       
                            // While the user types, only the name field and the Ok button stay
                            // visible, so the keyboard does not cover the list.
                            okButton.setVisible(true);
                            confirmTextLabel.setVisible(false);
                            comboboxDetailForm.setVisible(false);
                            detailTextLabel.setVisible(false);
                            validateButton.setVisible(false);
                            validateButton.setEnabled(false);
                            comboboxDetailForm.setFocus(false);
                            validateButton.setFocus(false);
                            detailFormTxta.setFocus(true);
                            confirmForm.repaint();                       
                        }
                    }                    
                }            
            });
            
            // Validate button container
            buttonCont1 = new Container(new GridLayout(1, 1));
            // A half-width container starting a quarter of the width in, which centres it.
            buttonCont1.setX((dispWidth / 2) - dispWidth / 4);
            if (!warning) 
            {
                buttonCont1.setY(detailFormTxta.getY() + detailFormTxta.getPreferredH() + paddingH);
            }
            
            // OK button
            okButtonCont = new Container(new GridLayout(1, 1));
            okButtonCont.setX((dispWidth / 2) - dispWidth / 4);
            // The Ok button row sits paddingH plus 70 pixels above the name field.
            okButtonCont.setY(detailFormTxta.getY() - paddingH - 70);
            okButton = new Button("Ok");
            // Only shown while typing on Blackberry touch devices
            okButton.setVisible(false);
            okButton.setFocus(true);
            okButton.getUnselectedStyle().setBgColor(0x0099FF);
            okButton.setAlignment(Component.CENTER);
            okButton.setPreferredH(butH);
            okButton.setPreferredW(dispWidth/2);
            okButton.setX((dispWidth / 2) - 30);
            okButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt) 
                {
                    // Display the comboboxForm and the others components
                    if (AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()) 
                    {                      
                        // Ok shows again what focusGained hid but does not re-enable the validate
                        // button; focusLost does that.
                        confirmTextLabel.setVisible(true);
                        comboboxDetailForm.setVisible(true);
                        detailTextLabel.setVisible(true);
                        validateButton.setVisible(true);
                        okButton.setVisible(false);
                        comboboxDetailForm.setFocus(false);
                        validateButton.setFocus(false);
                        detailFormTxta.setFocus(false);    
                        confirmForm.repaint();                        
                    }
                }
            });
            
            nameLabelCont = new Container(new CoordinateLayout(dispWidth - marginW, confirmTextLabelH));
            descLabelCont = new Container(new CoordinateLayout(dispWidth, butH));
     
            if(AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()){
                descTxta = TextField.create(getLocale("exempleKey2"));
            }
            descTxta = new TextArea(getLocale("exempleKey2"));
            // The description and warning areas start hidden each time the form is built.
            descTxta.setVisible(false);
                
            if(AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()){
                descriptionTxta = TextField.create(getLocale("exempleKey1"));
            }else{
                descriptionTxta = new TextArea(getLocale("exempleKey1"));
            }
            descriptionTxta.setVisible(false);
                
            // Warning message!           
            if(AkinatorRequest.IS_BLACKBERRY && Display.getInstance().isTouchScreenDevice()){
                warningMsg = TextField.create(getLocale("descriptionKey")+getLocale("warningMsgKey"));
            }else{
                warningMsg = new TextArea(getLocale("descriptionKey")+getLocale("warningMsgKey"));
            }
            warningMsg.setVisible(false);
                
            // Validation button
            validateButton = new Button(getLocale("Validate"));
            validateButton.setFocus(false);
            validateButton.setFocusable(true);
            validateButton.getStyle().setBorder(Border.createRoundBorder(10,10,0xffffff));
            validateButton.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0xff0000));            
            validateButton.setAlignment(Component.CENTER);
            validateButton.setPreferredH(butH);
            validateButton.setPreferredW(dispWidth/2);
            // The first press takes a typed name or the picked candidate, the second one the
            // description of a new character
            validateButton.addActionListener(new ValidateListener(this));
        }
        catch(Exception ex)
        {        
        }
    
        // Adding all components into the confirmForm
        buttonCont1.addComponent(validateButton);
        okButtonCont.addComponent(okButton);
        confirmForm.addComponent(cacheCont1);
        confirmForm.addComponent(comboboxDetailForm);
        confirmForm.addComponent(detailFormTxta);      
        confirmForm.addComponent(buttonCont0);
        confirmForm.addComponent(buttonCont1);      
        confirmForm.addComponent(contDetailForm2);
        confirmForm.addComponent(okButtonCont);
        confirmForm.addComponent(descTxta);
        confirmForm.addComponent(descriptionTxta);
        confirmForm.addComponent(warningMsg);
        
        if(firstDisplay)
        {
            // Only the first naming form of the session gets the shared indicator, made visible;
            // later naming forms are shown without it.
            myLog("DEBUG DETAILS FIRSTDISPLAIY");
            firstDisplay = false;
            confirmForm.addComponent(indicator);  
            indicator.setVisible(true);
        }
        confirmForm.show();
        System.gc();
    }

     /**
     * <p><b>displaySummaryForm</b></p>
     * <p> Displays the summary Form</p> 
     */
    public void displaySummaryForm () 
    {
        // Scrollable, so the form carries Close, which returns to the result form, and Play again.
        summaryForm = createForm("Akinator", true, false);
        // Remove the indicator from the success form before adding it here
        if (successForm.contains(indicator)) 
        {
            // Expects successForm to be set, since the Details button of the result form is what
            // opens this form. The indicator is removed from that form before it is added here.
            successForm.removeComponent(indicator);
        }
        
        summaryForm.addComponent(indicator);
        indicator.setVisible(true);
        
        // The responses vector and the list are rebuilt each time. The responses vector is filled
        // on a separate thread with the server's summary of the game.
        responses = new Vector();
        detailsList = null;
        // Thread building the summary list
        Thread th = new SummaryThread(this);
        th.start();
        
        System.gc();
        // Shows the responses as the thread adds them, until it swaps in the styled list
        tempList = new List(responses);
        
        // Lay out the form
        summaryForm.setLayout(new CoordinateLayout(dispWidth, dispHeight));
        summaryForm.addComponent(tempList);
        
        summaryForm.show();
    }

    /**
     * <p><b>displayCharacter</b></p>
     * <p>Displays the character proposed by Akinator and asks the user if it is the right one.</p>
     * @param name The name of the proposed character
     */
    public void displayCharacter(String name)
    {
        try
        {
            // Expects character to hold the picture that sendRequest downloaded. With null, the
            // getWidth call below throws, and a short warning appears instead of the form.
            characterForm = createForm("Akinator", false, false);
            CoordinateLayout coor = new CoordinateLayout(dispWidth, dispHeight);
            characterForm.setLayout(coor);
            // Character picture
            Container cont1 = new Container(new CoordinateLayout(dispWidth, dispHeight));
            Label charImgLabel = new Label(character);
            charImgLabel.setPreferredW(character.getWidth());
            charImgLabel.setPreferredH(character.getHeight());
            cont1.addComponent(charImgLabel);
            cont1.setX((dispWidth / 2) - (charImgLabel.getPreferredW() / 2));
            // The picture is centred horizontally and, vertically, within the space above the name
            // row: contCharNameLabelY / 2 minus half its height.
            cont1.setY((contCharNameLabelY / 2) - (charImgLabel.getPreferredH() / 2));
            cont1.setPreferredH(dispHeight - butH);
            // Character name
            Container cont3 = new Container(new CoordinateLayout(dispWidth, contCharNameLabelH));
            // The shown name comes from checkNameFromRMS rather than straight from the server. It
            // is kept in characterCustomName, which savePicOnFilesystem uses as the file name.
            characterCustomName = devm.checkNameFromRMS(name);
            TextArea charNameLabel1 = new TextArea(propMsg);
            charNameLabel1.setEditable(false);
            charNameLabel1.setFocusable(false);
            charNameLabel1.setRows(2);
            charNameLabel1.getUnselectedStyle().setBorder(Border.createEmpty());
            charNameLabel1.setText(getLocale("ThinKey") + characterCustomName);
            charNameLabel1.setPreferredH(contCharNameLabelH);
            charNameLabel1.setPreferredW(dispWidth);
            charNameLabel1.setX(0);
            charNameLabel1.setY(0);
            if (devm.IS_WINDOWS_DEVICE) 
            {
                charNameLabel1.getUnselectedStyle().setBgColor(0xFFFFFF);
            }
            else
            {
                charNameLabel1.getUnselectedStyle().setBgColor(0xFFFFCC);
                charNameLabel1.getUnselectedStyle().setBgTransparency(210);
            }
            charNameLabel1.getUnselectedStyle().setFgColor(0x000000);
            charNameLabel1.getUnselectedStyle().setFont(Font.getBitmapFont("LabelFont2"));
            charNameLabel1.setAlignment(Component.CENTER);
            cont3.addComponent(charNameLabel1);
            cont3.setPreferredW(dispWidth);
            cont3.setPreferredH(contCharNameLabelH);
            // Yes and No buttons
            Container cont2 = new Container(new GridLayout(1, 2));
            Button yesB = new Button(getLocale("Yes"));
            yesB.getUnselectedStyle().setBgTransparency(0);
            yesB.setAlignment(Component.CENTER);
            yesB.setPreferredW((dispWidth / 2) - 5);
            yesB.setPreferredH(butH);
            yesB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    // Akinator found the character
                    devm.updateStatisticsFromRMS(true, true);
                    // Yes counts a found character, frees the picture field and detaches the
                    // indicator from the game form, which must still exist, then opens the result
                    // form as a success.
                    character = null;
                    System.gc();
                    indicator.setVisible(false);
                    gamePlay.removeComponent(indicator);
                    displaySuccessForm(true, "");
                    successForm.repaint();
                }
            });
            Button noB = new Button(getLocale("No"));
            noB.getUnselectedStyle().setBgTransparency(0);
            noB.setAlignment(Component.CENTER);
            noB.setPreferredW((dispWidth / 2) - 5);
            noB.setPreferredH(butH);
            noB.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    // Between 70 and 80 questions the game ends and the user gives the answer
                    if (Integer.parseInt(ak_req.question_number) >= 70 && Integer.parseInt(ak_req.question_number) <= 80)
                    {
                        // For example, question number 75 ends the game on the naming form, while
                        // 40 opens the continue form. ak_req.question_number is parsed as an
                        // integer, so a non-numeric value throws.
                        myLog("Displaying charcater: SEUIL ATTEINT!");
                        gamePlay.removeComponent(indicator);
                        indicator.setVisible(false);
                        gamePlay = null;
                        displayDetailsForm();
                    }
                    else
                    {
                        displayConfirmForm();
                    }
                }
            });
            cont2.addComponent(yesB);
            cont2.addComponent(noB);
            cont2.setX(contButCharX);
            cont2.setY(contButCharY);
            cont2.getUnselectedStyle().setBgTransparency(0);
            // The name row sits directly above the buttons.
            cont3.setY(contButCharY - contCharNameLabelH);
            characterForm.addComponent(cont1);
            characterForm.addComponent(cont2);
            characterForm.addComponent(cont3);
            indicator.setVisible(true);
            characterForm.show();
            // The label keeps its own reference to the picture, so clearing the field does not
            // remove what is shown; it only lets the next download take the field.
            character = null;
            System.gc();
            System.gc();
        }
        catch (NullPointerException npe)
        {
            displayWarningMsg(Display.getInstance().getCurrent(), "Null");
            npe.printStackTrace();
            myLog("DisplayCharacter: NUll pointer exception");
        }
        catch (OutOfMemoryError oom)
        {
            // Running out of memory while building the form shows a short warning instead.
            displayWarningMsg(Display.getInstance().getCurrent(), "OUTOFMEME");
        }
    }

    /**
     * <p><b>displaySuccessForm</b></p>
     * <p>Displays the end of game form.</p>
     * @param successResult true if Akinator found the character
     * @param failureType The failure type, empty on success
     */
    public void displaySuccessForm(boolean successResult, String failureType)
    {
        try
        {
            // Every other form reference is dropped before the result form is built.
            if(settingsForm != null)
            {
                settingsForm = null;
            }
            if(mainForm != null)
            {
                mainForm = null;
            }
            if(gamePlay != null)
            {
                gamePlay = null;
            }
            if(characterForm != null)
            {
                characterForm = null;
            }
            if(confirmForm != null)
            {
                confirmForm = null;
            }
            if(summaryForm != null)
            {
                summaryForm = null;
            }
            if(customizeForm != null)
            {
                customizeForm = null;
            }
            System.gc();
            System.gc();
            String formTitle = "Akinator";
            successForm = createForm(formTitle, false, false);
            successForm.setLayout(new CoordinateLayout(dispWidth, dispHeight));
            // Home and Exit commands. GMGFeatures may add a third command.
            successForm.addCommand(homeCommand);
            successForm.addCommand(exitCommand);
            // Activate GMG Features if any
            GMGFeatures(successForm);
            // The thread below (SuccessMessageThread) reads the parameters from these fields.
            _successRes = successResult;
            _failType = failureType;
            // Result message text area
            txtArea = new TextArea(1, 2);
            txtArea.setEditable(false);
            txtArea.setFocusable(false);
            txtArea.getUnselectedStyle().setBorder(null);
            txtArea.getUnselectedStyle().setBgTransparency(0x00);
            txtArea.setPreferredW(textAreaSuccessW);
            txtArea.setPreferredH(textAreaSuccessH);
            txtArea.setAlignment(Component.CENTER);
            // On 360x640 this test needs the Device-Type property to be present.
            if (DeviceManager.RES_360x640 && !getAppProperty("Device-Type").equals("Blackberry")) 
            {
                txtArea.getStyle().setFont(Font.getBitmapFont("TextFieldFont1"));
            }
            txtArea.setX(textAreaSuccessX);
            txtArea.setY(textAreaSuccessY);
            // Thread filling the result message with the server's figures for the character
            Thread th = new SuccessMessageThread(this);
            th.start();
            // Parchemin container
            Label labImg = new Label(gamePlayParchemin);
            labImg.setPreferredW(parcheminSuccessContW);
            labImg.setPreferredH(parcheminSuccessContH);
            labImg.getUnselectedStyle().setBgTransparency(5);
            CoordinateLayout parcheminLayout = new CoordinateLayout(parcheminSuccessContW, parcheminSuccessContH);
            Container cont = new Container(parcheminLayout);
            cont.getUnselectedStyle().setBgTransparency(0);
            cont.addComponent(labImg);
            cont.addComponent(txtArea);
            cont.setX(2);
            cont.setPreferredW(parcheminSuccessContW);
            cont.setPreferredH(parcheminSuccessContH);
            // Akinator image
            Container cont0 = null;
            Image img = null;
            // The lite version shows the default picture; otherwise successResult chooses between
            // the triumph and the disappointment picture.
            if (liteVersion)
            {
                img = Image.createImage(geniusDefi);
            }
            else
            {
                img = Image.createImage(successResult ? geniusTriomphe : geniusDeception);
            }
            Label successImgLabel = new Label(img);
            cont0 = new Container(new CoordinateLayout(dispWidth, dispHeight));
            cont0.addComponent(successImgLabel);
            cont0.setX(akinatorSuccessBgImgX);
            cont0.setY(akinatorSuccessBgImgY);
            // Buttons container
            GridLayout gridLay2 = new GridLayout(1, 2);
            Container buttonCont2 = new Container(gridLay2);
            buttonCont2.setPreferredW(dispWidth);
            buttonCont2.setPreferredH(butH);
            buttonCont2.setX(0);
            // LWUIT background transparency runs from 0 (clear) to 255 (opaque): 120 is about
            // 47 % opaque.
            buttonCont2.getUnselectedStyle().setBgTransparency(buttonTransparency);
            // The result buttons sit one button height plus ten pixels above the bottom, and the
            // parchemin is placed from this row.
            buttonCont2.setY(dispHeight - butH - 10);
            // The parchemin ends successPaddingH above the buttons. With a 300-high form on
            // 240x320, the buttons are at 300 - 26 - 10 = 264 and the padding is 10 * 3 = 30, so
            // the parchemin top is 234 minus its height.
            cont.setY(buttonCont2.getY() - successPaddingH - cont.getPreferredH());
            // Play again button
            Button yesBtn = new Button(getLocale("Playagain"));
            yesBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            yesBtn.setPreferredW(dispWidth / 2);
            yesBtn.setPreferredH(butH);
            yesBtn.setAlignment(Component.CENTER);
            yesBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    System.gc();
                    if (mainForm != null)
                    {
                        mainForm.removeComponent(indicator);
                    }
                    if (!liteVersion)
                    {
                        character = null;
                        System.gc();
                        System.gc();
                    }
                    // Starts a new game. displayGamePlayForm detaches the indicator from this form
                    // and then drops this form.
                    displayGamePlayForm();
                }
            });
            // Details button
            Button detailsBtn = new Button(getLocale("Details"));
            // Hidden and disabled when the game ended with a newly added character.
            if (newCharacterAdded)
            {
                detailsBtn.setEnabled(false);
                detailsBtn.setVisible(false);
            }
            else
            {
                detailsBtn.setVisible(true);
            }
            detailsBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            detailsBtn.setPreferredW(dispWidth / 2);
            detailsBtn.setPreferredH(butH);
            detailsBtn.setAlignment(Component.CENTER);
            detailsBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) 
                {
                    if (!liteVersion)
                    {
                        character = null;
                        System.gc();
                        System.gc();
                    }
                    // summaryForm is null after this form has been built, so the first press
                    // builds the summary and later presses return to the one already built.
                    if (summaryForm == null)
                    {
                        displaySummaryForm();
                    }
                    else
                    {
                        summaryForm.showBack();
                    }
                }
            });
            buttonCont2.addComponent(yesBtn);
            buttonCont2.addComponent(detailsBtn);
            successForm.addComponent(cont0);
            successForm.addComponent(cont);
            successForm.addComponent(buttonCont2);
            // The indicator is added hidden, so displaySummaryForm can take it from this form.
            successForm.addComponent(indicator);
            indicator.setVisible(false);
            successForm.show();
            character = null;
            System.gc();
            System.gc();
            System.gc();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure shows a short popup with no buttons.
            displayPopup(Display.getInstance().getCurrent(), " null in success");
        }
    }
   
    /**
     * <p><b>refreshGamePlayImg</b></p>
     * <p>Refreshes the akinometer and the Akinator picture according to the trouvitude.</p>
     * @param akinoLab The akinometer label
     * @param akinator The Akinator picture label
     * @param trouvitudeTronq The truncated trouvitude
     */
    public void refreshGamePlayImg (Label akinoLab, Label akinator, String trouvitudeTronq)
    {
      try
        {
            
            Image backImg = null;
            akinom = null;
        
            // Both values must parse: the truncated trouvitude, such as "57", and the question
            // number from js_next. A parse or JSON failure is printed, and the pictures and
            // lastTrouvitude stay unchanged.
            int trouvitude = Integer.parseInt(trouvitudeTronq);
            int num_question = Integer.parseInt(js_next.getString(AkinatorRequest.QUESTION_NUM));
        
            myLog("Trouvitude: " + trouvitude);
            myLog("LastTrouvitude: " + lastTrouvitude);
        
            // Everything in this block is skipped in the lite version, where only lastTrouvitude
            // is updated.
            if (!liteVersion) 
            {        
                // Needs a resource for every truncated value that can arrive, such as
                // /akinometer_57.png. A missing resource throws IOException and ends the refresh
                // before lastTrouvitude is stored.
                akinom = Image.createImage("/akinometer_" + trouvitudeTronq + ".png");
                
                akinoLab.setIcon(akinom);
                Akinometerlabel.setVisible(akinoDisplayed);
                // A drop since the previous answer picks a reaction picture. For example, 60
                // followed by 40 is a drop of 20, which matches the over-16 case. The chain
                // further down can replace this picture in the same call.
                if(lastTrouvitude -trouvitude > 25)
                {
                    backImg = Image.createImage(geniusInspirationForte);
                    akinator.setIcon(backImg); 
                }
                else if(lastTrouvitude -trouvitude > 16)
                {
                    backImg = Image.createImage(geniusSurprise);
                    akinator.setIcon(backImg); 
                }
                else if(lastTrouvitude -trouvitude > 15)
                {
                    backImg = Image.createImage(geniusFlash);
                    akinator.setIcon(backImg); 
                }
                else if(lastTrouvitude -trouvitude > 10)
                {
                    backImg = Image.createImage(geniusInspirationLegere);
                    akinator.setIcon(backImg); 
                }
                else if(lastTrouvitude -trouvitude > 8)
                {
                    backImg = Image.createImage(geniusEtonnement);
                    akinator.setIcon(backImg); 
                }
                // Target of four points per question asked: 48 at question 12.
                int akitroucible =  num_question * 4;
                // During the first ten questions, the value is blended toward the target,
                // weighting the server figure by the question number: question 5 with 30 gives (5
                // * 30 + 5 * 20) / 10 = 25.
                if(num_question <=10)
                {
                    trouvitude= ( (num_question*trouvitude) + ((10-num_question)*akitroucible)  )/ 10 ;
                }
                // From question 25 on, only multiples of 13 (26, 39, 52 and so on) change the
                // picture, to the sleeping one; other questions keep whatever the drop test chose.
                if(num_question >=25)
                {
                    if(num_question % 13 == 0)
                    {
                        myLog("ALGO - Dodo");
                        backImg = Image.createImage(geniusDodo); 
                        akinator.setIcon(backImg);                     
                    }
                }
                else if(trouvitude >= 85)
                {                
                    // Below question 25, two fixed thresholds come first, 85 and then 60; below
                    // those, the value is compared with fractions of the target. For example,
                    // question 12 with 40 has a target of 48, and 40 >= 38.4, so the serene
                    // picture is chosen.
                    backImg = Image.createImage(geniusMobile); 
                    akinator.setIcon(backImg); 
                }
                else if(trouvitude >= 60)
                {                
                    backImg = Image.createImage(geniusConfiant); 
                    akinator.setIcon(backImg); 
                }
                else if(trouvitude >= akitroucible * 0.80)
                {                
                    backImg = Image.createImage(geniusSerein); 
                    akinator.setIcon(backImg); 
                }      
               else if(trouvitude >= akitroucible * 0.65)
                {                
                    backImg = Image.createImage(geniusConcentrationIntense); 
                    akinator.setIcon(backImg); 
                }  
                else if(trouvitude >= akitroucible * 0.50)
                {                
                    backImg = Image.createImage(geniusTension); 
                    akinator.setIcon(backImg); 
                }
                else if(trouvitude >= akitroucible * 0.30)
                {                
                   backImg = Image.createImage(geniusLegerDecouragement); 
                    akinator.setIcon(backImg); 
                }  
                else if(trouvitude >= akitroucible * 0.20)
                {                
                    backImg = Image.createImage(geniusVraiDecouragement1); 
                    akinator.setIcon(backImg); 
                }                            
                else if(trouvitude >= akitroucible * 0.15)
                {                
                    backImg = Image.createImage(geniusVraiDecouragement); 
                    akinator.setIcon(backImg); 
                }     
                else
                {                
                    backImg = Image.createImage(geniusRage); 
                    akinator.setIcon(backImg); 
                }  
            }
            // Stores the value used for the pictures. For the first ten questions of the full
            // version this is the blended value, so the next drop is measured from it.
            lastTrouvitude = trouvitude;
            System.gc();
            System.gc();
    
        } 
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * <p><b>displayGamePlayForm</b></p>
     * <p>Display the game play form</p>
     */
    public void displayGamePlayForm() 
    {
        try
        {
            
        // Removing the indicator component from the form and clearing the previous game    
        if (successForm != null) 
        { 
            // The indicator leaves the result form before that form is dropped, so it can be added
            // to the new game form.
            successForm.removeComponent(indicator);  
            successForm = null;
        }
        if (character != null) 
        {
            character = null;
        }
        // Resets the question counter and the percentage of the old request object before dropping
        // it.
        if (ak_req != null) 
        { 
            // Initialize the number of questions asked
            ak_req.nqp = -1; 
            // Initialize the akinator percentage back to zero
            ak_req.old_pourcent = "0.0";
            ak_req = null;
        }
        if (responses != null)
        {
            // Cleaning confirm choicesVectors
            responses.removeAllElements();
            responses = null;
        }
        
        // Set the seuil boolean to false
        AkinatorRequest.seuilAtteint = false;
        // Per-game state: the limit flag (set at question 79), the repeat detector and the
        // first-click flag of the naming form all start over.
        previousQuestionNumber = "-1";
        first_click = true;
        System.gc();
        System.gc();
        
        // The trailing space in the title tells Save in the options form that this is not the home
        // form, so Save returns here instead of rebuilding home.
        gamePlay = createForm("Akinator ", false, true);
       
        gamePlay.addCommand(settingsCommand);
        gamePlay.addCommand(homeCommand);
        gamePlay.addCommand(exitCommand);
        // Activate GMG Features if any
        GMGFeatures(gamePlay);   
        
        snapshotImg = null;
        
        // Bloc added to eliminate homeImage from heap        
        homeImage = null;
        // homeImage was nulled just above. organizeUIComponents decodes it again when the home
        // form is rebuilt.
        System.gc();
        System.gc();
        
        if (!liteVersion)
        {
            // Full version only: horizontal slide transitions of 700 ms for showing and leaving
            // the form.
            gamePlay.setTransitionInAnimator(CommonTransitions.createSlide(CommonTransitions.SLIDE_HORIZONTAL, false, 700));
            gamePlay.setTransitionOutAnimator(CommonTransitions.createSlide(CommonTransitions.SLIDE_HORIZONTAL, true, 700));
        }
        CoordinateLayout coordl = new CoordinateLayout(dispWidth, dispHeight);
        gamePlay.setLayout(coordl);
        
        // QUESTION LABEL at the top of the textArea
        questionLabel = new Label(getLocale("QuestionKey") + 1);
           
        // Styling the label
        questionLabel.setPreferredH(questionLabelH);
        questionLabel.setPreferredW(questionLabelW);   
        // On 360x640 this test needs the Device-Type property to be present.
        if (DeviceManager.RES_360x640 && !getAppProperty("Device-Type").equals("Blackberry")) 
        {
        questionLabel.getStyle().setFont(Font.getBitmapFont("QuestionLabelFont 1"));
        }
        questionLabel.getUnselectedStyle().setBgTransparency(0); 
        questionLabel.setX(questionLabelX);
        questionLabel.setY(questionLabelY);
        
            // textArea with the question to answer
            txtArea = new TextArea(textAreaGamePlayRow, textAreaGamePlayColumn);
           
            txtArea.setEditable(false);
            txtArea.setFocusable(false);            
            txtArea.getUnselectedStyle().setBorder(null);
            txtArea.getUnselectedStyle().setBgTransparency(0x00);
            txtArea.getSelectedStyle().setBgTransparency(0x00);           
            txtArea.setPreferredW(textAreaGamePlayW);
            txtArea.setPreferredH(textAreaGamePlayH);
            if (DeviceManager.RES_360x640 && !getAppProperty("Device-Type").equals("Blackberry")) 
            {
                txtArea.getStyle().setFont(Font.getBitmapFont("TextFieldFont1"));
            }            
            // Set coordinates for the texte area  
            txtArea.setX(textAreaGamePlayX);
            txtArea.setY(textAreaGamePlayY);
            // The question text starts empty, and sendRequest fills it.
            txtArea.setText("");        
        
            // Create a container with CoordinateLayout to contain the label created with parchemin img
            Label labImg = new Label(gamePlayParchemin);
            labImg.setPreferredW(parcheminGamePlayContW);
            labImg.setPreferredH(parcheminGamePlayContH);            
            labImg.getUnselectedStyle().setBgTransparency(5);
            CoordinateLayout parcheminLayout = new CoordinateLayout(parcheminGamePlayContW, parcheminGamePlayContH);
            Container cont = new Container(parcheminLayout);
            cont.setPreferredW(parcheminGamePlayContW); 
            cont.setPreferredH(parcheminGamePlayContH);  
            // Order of adding: the parchemin picture first, then the question text and the
            // question label over it.
            cont.addComponent(labImg);    
            cont.addComponent(txtArea);             
            cont.addComponent(questionLabel);
            cont.setX(parcheminGamePlayContX);   
            
            if (!liteVersion) 
            {
                // Akinometer LABEL and image
                akinom = Image.createImage("/akinometer_0.png");
                
                Akinometerlabel = new Label();
                Akinometerlabel.getUnselectedStyle().setBgTransparency(0x00);
                Akinometerlabel.setIcon(akinom);  
                Akinometerlabel.setVisible(akinoDisplayed);
                Akinometerlabel.setX(akinometerBgX);
                Akinometerlabel.setPreferredH(akinom.getHeight());   
            }
            
            // Container for the Akinator image and the akinometer
            imageLay = new Container(new CoordinateLayout(dispWidth, dispHeight));
            imageLay.getStyle().setBgTransparency(0x0);
            if (liteVersion) 
            {
                // backImg is the field, so the continue form later shows this same picture.
                backImg = Image.createImage(geniusDefi);
            } 
            else 
            {
                backImg = Image.createImage(geniusEtonnement); 
            }  
            backImgLab = new Label(backImg);
            backImgLab.setX(akinatorBgImgX);
            backImgLab.setY(akinatorBgImgY);
            imageLay.addComponent(backImgLab); 
            if (!liteVersion) 
            {   
                imageLay.addComponent(Akinometerlabel);
            }
            imageLay.repaint();
            
            // Answer buttons are laid out in two grids
            GridLayout gridLay1 = new GridLayout(1,3);
            Container buttonCont1 = new Container(gridLay1);
            buttonCont1.setX(gamePlayButtonCont1X);
            buttonCont1.setY(gamePlayButtonCont1Y);    
        
            GridLayout gridLay2 = new GridLayout(1,2);
            Container buttonCont2 = new Container(gridLay2);
            buttonCont2.setX(gamePlayButtonCont2X);
            buttonCont2.setY(gamePlayButtonCont2Y);      
            // The parchemin ends gamePlayPaddingH above the first answer row. With the 240x320
            // values and a 300-high form, its top is 230 - 25 - H, where H is the parchemin
            // height.
            cont.setY(buttonCont1.getY() - gamePlayPaddingH - cont.getPreferredH());
            
            if (!liteVersion) 
            {
                // Forms from 231 to 249 pixels high place the akinometer above the parchemin,
                // shifted right by half the parchemin height.
                if (dispHeight < 250 && dispHeight > 230) 
                {
                    Akinometerlabel.setY(cont.getY() - akinometerBgY - Akinometerlabel.getPreferredH());
                    Akinometerlabel.setX(cont.getX() + (cont.getPreferredH()/2));
                }
            
                // Forms from 351 to 369 pixels high centre the akinometer 72 pixels lower, offset
                // by akinometerBgX, and move the Akinator picture 15 pixels right. Every other
                // height places the akinometer just above the parchemin.
                if (dispHeight < 370 && dispHeight > 350) 
                {
                    myLog("HEIGHT RANGE OK");
                    Akinometerlabel.setY(cont.getY() - Akinometerlabel.getPreferredH()+72);
                    Akinometerlabel.setX((dispWidth/2) - (Akinometerlabel.getPreferredW()/2)+ akinometerBgX - 10);
                    backImgLab.setX(akinatorBgImgX + 15);
                }
                else
                {                    
                    Akinometerlabel.setY(cont.getY() - akinometerBgY - Akinometerlabel.getPreferredH());
                }   
            }        
            // BUTTON YES    
            gp_yesBtn = new Button(getLocale("Yes")); 
            // On touch screens each answer button gets its own selected background, text colour
            // and rounded border.
            if (Display.getInstance().isTouchScreenDevice()) 
            {
                gp_yesBtn.getSelectedStyle().setBgColor(0x1A4E);
                gp_yesBtn.getSelectedStyle().setFgColor(0xD2E8FF);
                gp_yesBtn.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0x3300FF));
            }
            gp_yesBtn.setAlignment(Component.CENTER);
            gp_yesBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);  
            // Each of the three top buttons is a third of the width minus 5, or minus 10 on
            // 480x320 and 480x360: 75 on a 240-wide form.
            if(!(DeviceManager.RES_480x320 || DeviceManager.RES_480x360))
            {
                gp_yesBtn.setPreferredW((dispWidth / 3) - 5);
            }
            else
            {
                gp_yesBtn.setPreferredW((dispWidth / 3) - 10);
            }
            gp_yesBtn.setPreferredH(butH);
            // Each answer button has its own listener class, built with this MIDlet.
            gp_yesBtn.addActionListener(new YesAnswerListener(this));
        
            // BUTTON DONT KNOW B2
            gp_dtBtn = new Button(getLocale("Dont_know"));        
            if (Display.getInstance().isTouchScreenDevice()) 
            {            
                gp_dtBtn.getSelectedStyle().setBgColor(0x1A4E);
                gp_dtBtn.getSelectedStyle().setFgColor(0xD2E8FF);
                gp_dtBtn.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0x3300FF));
            }
            gp_dtBtn.setAlignment(Component.CENTER);
            gp_dtBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            if(!(DeviceManager.RES_480x320 || DeviceManager.RES_480x360))
            {
                gp_dtBtn.setPreferredW((dispWidth / 3) - 5);
            }
            else
            {
                gp_dtBtn.setPreferredW((dispWidth / 3) - 10);
            }
            gp_dtBtn.setPreferredH(butH);
            gp_dtBtn.addActionListener(new DontKnowAnswerListener(this));
        
            // BUTTON NO B3
            gp_noBtn = new Button(getLocale("No"));
            if (Display.getInstance().isTouchScreenDevice()) 
            {            
                gp_noBtn.getSelectedStyle().setBgColor(0x1A4E);
                gp_noBtn.getSelectedStyle().setFgColor(0xD2E8FF);
                gp_noBtn.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0x3300FF));
            }
            gp_noBtn.setAlignment(Component.CENTER);
            gp_noBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            if(!(DeviceManager.RES_480x320 || DeviceManager.RES_480x360))
            {
                gp_noBtn.setPreferredW((dispWidth / 3) - 5);
            }
            else
            {
                gp_noBtn.setPreferredW((dispWidth / 3) - 10);
            }
            gp_noBtn.setPreferredH(butH);
            gp_noBtn.addActionListener(new NoAnswerListener(this));
        
            // B4 BUTTON -> PROBABLY YES
            gp_probBtn = new Button(getLocale("Probably"));
            if (Display.getInstance().isTouchScreenDevice()) 
            {
                gp_probBtn.getSelectedStyle().setBgColor(0x1A4E);
                gp_probBtn.getSelectedStyle().setFgColor(0xD2E8FF);
                gp_probBtn.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0x3300FF));
            }
            gp_probBtn.setAlignment(Component.CENTER);
            gp_probBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            if(!(DeviceManager.RES_480x320 || DeviceManager.RES_480x360))
            {
                // Each of the two bottom buttons is half the width minus 5: 115 on a 240-wide
                // form.
                gp_probBtn.setPreferredW((dispWidth / 2) - 5);
            }
            else
            {
                gp_probBtn.setPreferredW((dispWidth / 2) - 10);
            }
            gp_probBtn.setPreferredH(butH);
            // add the event handler to the button
            gp_probBtn.addActionListener(new ProbablyAnswerListener(this));
        
            // B5 BUTTON -> PROBABLY NO
            gp_probnBtn = new Button(getLocale("Probably_not"));       
            if (Display.getInstance().isTouchScreenDevice()) 
            {
                gp_probnBtn.getSelectedStyle().setBgColor(0x1A4E);
                gp_probnBtn.getSelectedStyle().setFgColor(0xD2E8FF);
                gp_probnBtn.getSelectedStyle().setBorder(Border.createRoundBorder(10,10,0x3300FF));
            }
            gp_probnBtn.setAlignment(Component.CENTER);
            gp_probnBtn.getUnselectedStyle().setBgTransparency(buttonTransparency);
            if(!(DeviceManager.RES_480x320 || DeviceManager.RES_480x360))
            {
                gp_probnBtn.setPreferredW((dispWidth / 2) - 5);
            }
            else
            {
                gp_probnBtn.setPreferredW((dispWidth / 2) - 10);
            }    
            gp_probnBtn.setPreferredH(butH);
            // add the event handler to the button
            gp_probnBtn.addActionListener(new ProbablyNotAnswerListener(this));
     
            // ADD COMPONENTS ONTO THE FORM!!!!
            buttonCont1.addComponent(gp_yesBtn);
            buttonCont1.addComponent(gp_dtBtn);
            buttonCont1.addComponent(gp_noBtn);
            buttonCont1.getUnselectedStyle().setBgTransparency(buttonTransparency);
            buttonCont2.addComponent(gp_probBtn);
            buttonCont2.addComponent(gp_probnBtn);
            buttonCont2.getUnselectedStyle().setBgTransparency(buttonTransparency);                
    
            // Indicator position
            indicator.setX((dispWidth / 2) - (imgIndicator.getWidth() / 2));
            // The indicator is centred 15 pixels above the middle, using the size of the wait
            // picture.
            indicator.setY((dispHeight / 2) - (imgIndicator.getHeight() / 2) - 15);
            
            // Adding containers to gamePlay
            gamePlay.addComponent(imageLay);
            gamePlay.addComponent(cont);
            gamePlay.addComponent(buttonCont1);
            gamePlay.addComponent(buttonCont2);
    
            // Buttons are disabled until the first question is received
            gp_probnBtn.setEnabled(false);
            gp_probBtn.setEnabled(false);
            gp_dtBtn.setEnabled(false);
            gp_yesBtn.setEnabled(false);
            gp_noBtn.setEnabled(false);
            
            // The indicator is added after the other containers and made visible.
            gamePlay.addComponent(indicator);
            indicator.setVisible(true);
        
            // Set the GameForm visible to the user
            gamePlay.show();
            System.gc();
            
            // The components are added first, then the thread asks for the first question.
            // firstTry is passed to the first image download and cleared once a proposition has
            // been shown.
            firstTry = true;
            // The first-question thread starts only after the form is on screen with its answer
            // buttons disabled.
            Thread th = new FirstQuestionThread(this);
            th.start();
        
        // DEBUG HEAP SIZE 
        long heapSize = Runtime.getRuntime().totalMemory();
        myLog("GamePlay - Heap size: " + heapSize);                     
        }
        catch (ArrayIndexOutOfBoundsException exc)
        {
            // Array index and I/O errors are printed, and the rest of the set-up is skipped.
            myLog("ARRAY PROBLEMMMMMM!!!!!!");
            exc.printStackTrace();
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            myLog("IOE Exception!!");
        }
    }
    
   /**
    * Select the answer code to send for the pressed answer button
    * @param choice The ID of the button pressed
    */
    public void getUserResponse(int choice) 
    {    
        // Send next question now if any
        if ((ak_req != null) || (js_first != null)) 
        {
            // Each answer button passes its own id, and this switch turns it into the answer code
            // sent to the server. Id 8 (Yes) sends "0", id 2 (No) sends "1", id 5 (Don't know)
            // sends "2", id 1 (Probably) sends "3" and id 6 (Probably not) sends "4". Any other id
            // sends nothing and leaves requestSent as it was. The ids are not the
            // YES..PROBABLY_NOT constants declared at the top of the class.
            switch (choice) 
            {
                case 1:            
                // sendRequest sends the answer field rather than its answ argument, so answer is
                // set before each call.
                answer = 3+"";
                // The result goes into requestSent, which sendRequest also clears when it starts.
                requestSent = sendRequest(answer, false);
                break;

                case 2:
                answer = 1+"";
                requestSent = sendRequest(answer, false);
                break;
                
                case 5:
                answer = 2+"";
                requestSent = sendRequest(answer, false);
                break;
                
                case 6:
                answer = 4+"";
                requestSent = sendRequest(answer, false);
                break;
                
                case 8:
                answer = 0+"";
                requestSent = sendRequest(answer, false);
                break;

                default:
                break;
            }                          
        }
    }

    /**
     * <p><b>sendRequest</b></p>
     * <p>Send request to the server, depending on the internal parameters</p>
     * @param answ The answer code given by the user
     * @param getNewArrayObject A boolean indicating if we would like to get the array component of the next Question request
     * @return boolean true if the function retrieves with no exceptions
     */
    public boolean sendRequest(String answ, boolean getNewArrayObject) 
    {
        try 
        {
            // Cleared first; the caller stores the returned value back into it.
            requestSent = false;
            // Server resizer full URL
            String servResizerUrl = null;
            myLog("sendRequest- User entered choice ("+answer+")");       
        
            // true reuses js_next_after_exlude without contacting the server. false asks the next
            // web service named in js_first for the next question, passing the game's signature
            // and number, the current trouvitude and the answer field.
            if (getNewArrayObject)
            {
                // Use the array already calculated
                js_next = js_next_after_exlude;
            }
            else
            {
                // Get a new array from the next question request
                js_next = ak_req.nextQuestionReq(js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), js_first.getString(AkinatorRequest.GAME_SIGNATURE), js_first.getString(AkinatorRequest.GAME_NUMBER), trouvitude, answer);                
            }
            
            if (js_next != null)
            {   
                // Getting the pourcentage
                trouvitude = js_next.getString(AkinatorRequest.TROUVITUDE);
                
                // Truncating the trouvitude percentage
                trouvitudeTronquee = trouvitude;
                
                // Keeps the part before the last dot: "57.34" becomes "57", and "57" stays as it
                // is.
                if (trouvitudeTronquee.lastIndexOf('.') != -1)
                { 
                    trouvitudeTronquee = trouvitudeTronquee.substring(0, trouvitudeTronquee.lastIndexOf('.'));  
                    myLog("Trouvitude tronquee pendant game: " + trouvitudeTronquee);
                } 
                
                // Question 79 sets the static limit flag, which displayGamePlayForm clears for the
                // next game.
                if (Integer.parseInt(js_next.getString(AkinatorRequest.QUESTION_NUM))==79)
                {
                    // Boolean to indicate that the SEUIL has been reached
                    AkinatorRequest.seuilAtteint = true;
                    myLog("SEUIL ATTEINT!!");
                }
            
                // Display the refreshed akinator image and Akinometer            
                refreshGamePlayImg(Akinometerlabel, backImgLab, trouvitudeTronquee);            
                // Get the proposition Json array            
                js_prop  = ak_req.proposition(trouvitude, js_first.getString(AkinatorRequest.NEXT_WEBSERVICE_TO_QUERY), js_next.getString(AkinatorRequest.QUESTION_NUM));
                            
                // If there is a proposition, get the character image and display it            
                if (js_prop != null) 
                {
                    myLog("sendRequest- Retrieving the image and then display the form");
                    // Clear the previous character to save some memory
                    if (character != null)
                    {
                        character = null;
                    }  
                    
                    System.gc();
                    System.gc();
                        
                    // Cut the image URL after the scheme
                    urlImg = "";                    
                    // Removes everything up to the first colon of the image URL, meaning its
                    // scheme, so the resizer address below can add an encoded http%3a prefix. The
                    // resizer also receives the picture box computed by organizeUIComponents.
                    urlImg = js_prop.getString(AkinatorRequest.IMAGE_URL).substring(js_prop.getString(AkinatorRequest.IMAGE_URL).indexOf(":") + 1);
                    // Construct the servResizerUrl with the optimized size
                    servResizerUrl = ak_req.serverResizerUrl + "?url=http%3a" + urlImg + "&new_w=" + charImgOptimizedWidth + "&new_h=" + charImgOptimizedHeight;
                    myLog("sendRequest- ORIGINAL IMAGE URL: " + js_prop.getString(AkinatorRequest.IMAGE_URL));
                    myLog("sendRequest- SERVER RESIZER URL: " + servResizerUrl);
                    // downloadCharacterImg receives both the original URL and the resizer URL,
                    // plus firstTry and comeFromOriginalLink. Its _comeFromOriginalLink field is
                    // read on the next line.
                    character = ak_req.downloadCharacterImg(js_prop.getString(AkinatorRequest.IMAGE_URL), servResizerUrl, firstTry, comeFromOriginalLink);  
                    
                    // The picture came from the original URL, so it has to be resized here
                    if (ak_req._comeFromOriginalLink)
                    {
                        try
                        {
                            myLog("sendRequest- Resizing the image: new W: " + charImgOptimizedWidth + " New H: " + charImgOptimizedHeight);
                            // Except on 320x240, 480x360 and 480x320, the picture is scaled to the
                            // exact box, so its proportions can change. On those three, it keeps
                            // its proportions only when it is larger than the screen.
                            if (!(DeviceManager.RES_320x240) && !(DeviceManager.RES_480x360) && !(DeviceManager.RES_480x320))
                            {
                                character = character.scaled(charImgOptimizedWidth, charImgOptimizedHeight);
                            }
                            // If the original Image is bigger than the screen, resize keeping aspect ratio
                            else if (character.getWidth() > dispWidth || character.getHeight() > dispHeight)
                            {
                                myLog("sendRequest- scaledSmallerRatio enabled...");
                                // Horizontal
                                if (character.getWidth() > character.getHeight())
                                {
                                    // Wider than tall: fitted into the full box, keeping its
                                    // proportions.
                                    character = character.scaledSmallerRatio(charImgOptimizedWidth, charImgOptimizedHeight);                        
                                }
                                // Vertical
                                else
                                {                            
                                    // Taller than wide: fitted into a box 95 pixels narrower,
                                    // keeping its proportions.
                                    character = character.scaledSmallerRatio(charImgOptimizedWidth - 95, charImgOptimizedHeight); 
                                }
                            }
                            else
                            {    
                                // No larger than the screen: scaled to the exact box.
                                character = character.scaled(charImgOptimizedWidth, charImgOptimizedHeight);
                            }
                        }
                        catch (ArithmeticException arithmeticexception)
                        {
                            // An ArithmeticException during scaling falls back to the lamp
                            // picture.
                            myLog("sendRequest- Arithmetic exception... Showing the lamp");
                            character = Image.createImage("/lamp.png");
                        }
                    }
                    // nameSelected follows the latest proposition until the user names another
                    // character. The result form takes it as its title.
                    characterName = js_prop.getString(AkinatorRequest.IMAGE_NAME);
                    // Set the nameSelected field to keep consistency
                    nameSelected = characterName;
                    
                    // Cleared once the game's first proposition is shown.
                    firstTry = false;
                    // The proposition form is shown first. The game form's question label and text
                    // are then updated while it is hidden, so they are current when it comes back.
                    displayCharacter(characterName);   

                    questionLabel.setText(getLocale("QuestionKey") + js_next.getString(AkinatorRequest.QUESTION_NUM));
                    txtArea.setText(js_next.getString(AkinatorRequest.QUESTION));                              
                    System.gc();
                    System.gc();
                    System.gc();
                    System.gc();

                    return true;
                }
                // No proposition: the new question number and text are written on the game form.
                questionLabel.setText(getLocale("QuestionKey") + js_next.getString(AkinatorRequest.QUESTION_NUM));
                txtArea.setText(js_next.getString(AkinatorRequest.QUESTION));                            
                
                // When the question number string is "3", a statistics thread given this MIDlet is
                // started.
                if(js_next.getString(AkinatorRequest.QUESTION_NUM).equals("3"))
                {
                    myLog("SENDING ADMOB STATS NOW...");
                    Thread th0 = new AdmobStatsThread(this);
                    th0.start();
                }
                
                myLog("sendRequest- New Trouvitude pourcentage: " + trouvitude);
                myLog("sendRequest- Question n\u00b0" + js_next.getString(AkinatorRequest.QUESTION_NUM) + "- " + js_next.getString(AkinatorRequest.QUESTION));
    
                // A reply with the same question number as the previous one, for example "12"
                // after "12", shows the error message and sets errorthrown. The number is stored
                // in both cases.
                if (previousQuestionNumber.equals(js_next.getString(AkinatorRequest.QUESTION_NUM))) 
                {
                    ak_req.displayErroMsg(this, "ErrorKey");
                    errorthrown = true;
                }
                previousQuestionNumber = js_next.getString(AkinatorRequest.QUESTION_NUM);
                myLog("sendRequest- previousQuestionNumber: " + previousQuestionNumber);
                
                System.gc();
                System.gc();
                return true;
            } 
            else 
            {
                myLog("Error in send request");
                // A null reply returns false and leaves the game form unchanged.
                return false;
            }
            
        } 
        catch (Throwable th) 
        {
            // Any Throwable, including running out of memory, is printed and reported as false.
            th.printStackTrace();
            return false;
        }        
    }

     /**
     * Writes the given message on the output if the global debug flag is true.
     *
     * @param         log a String message to display
     * @return         the message, or null when debug is off
     */
    public static String myLog (String log) {
        if (debug) {    
            System.out.println (log);
            return log;
        }
        else{
            return null;}

    }

    /**
     * Listener for the commands of the forms (GMG, yes/no, exit, home, options, close and play again).
     */
    public void actionPerformed(ActionEvent evt) 
    {
        myLog("key pressed!");
        System.gc();
        try 
        {
            System.out.println("action performed gen");
                    
            // Each block compares the event's command with one command field by identity.
            if (evt.getCommand() == gmgCommand) 
            {
                displayGMGForm(true);
            } 

            if (evt.getCommand() == yesCommand) 
            {
                myLog("Command Yes sent");
                // With no GMG URL, an empty one or "-", the command only returns to the previous
                // form. Otherwise the phone is first asked to open the URL through
                // platformRequest.
                if (_GMG_URL == null || _GMG_URL.equals("") || _GMG_URL.equals("-")) 
                {
                    myLog("No URL set");
                    previousForm.showBack();
                } 
                else 
                {
                    myLog("Opening Browser...");
                    // Opening default browser in the phone at the given URL
                    platformRequest(_GMG_URL);
                    previousForm.showBack();
                }
            }
            if (evt.getCommand() == noCommand) 
            {
                myLog("Command No sent");
                // Going back to the previous form from the gmgForm
                previousForm.showBack();
            }
            
            // EXIT button
            if (evt.getCommand() == exitCommand) 
            {
                myLog("Exit general");
                try
                {
                    // Exit goes through destroyApp, which ends the Flurry session and calls
                    // notifyDestroyed.
                    destroyApp(true);
                }
                catch(MIDletStateChangeException e)
                {
                    e.printStackTrace();
                }
            }
            
            if (evt.getCommand() == homeCommand) 
            {     
                // The indicator is detached from the game form here, because displayHomeForm only
                // detaches it from the result form.
                if (gamePlay != null) 
                {
                    gamePlay.removeComponent(indicator);
                }
                displayHomeForm();
                System.gc();
            }
            if (evt.getCommand() == settingsCommand) 
            {     
                // Show the settings form
                displaySettingsForm(); 
            }
            if (evt.getCommand() == closeCommand) 
            {     
                // Close is on the scrollable forms and returns to the result form, which must
                // still be set.
                successForm.showBack();
                System.gc();
            }
            if (evt.getCommand() == playAgain)
            {
                // Play again drops the summary rows before the new game form is built.
                if (responses != null) 
                {
                    // Clean up the response vector
                    responses.removeAllElements();      
                    responses = null;
                }
                displayGamePlayForm();
                System.gc();
            }                     
        } 
        catch (Exception exc) 
        {
            exc.printStackTrace();
        }
    }

}
