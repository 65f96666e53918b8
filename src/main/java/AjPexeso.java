/*
 * Runs a pairs memory game in one Swing window. At startup searchImages scans the obrazky folder
 * for sheets named theme-year-month-lekceN plus a or b. It sorts them and splits them into two
 * lists, which become year submenus of radio items; picking one loads that sheet as the card
 * image. PlayingPlace deals a shuffled Pack over the chosen square grid, turns clicks into slot
 * numbers and decides matches by where each card sits on the sheet. Games mode 1 is face-down
 * pairing, mode 2 is face-up matching with a result dialog after each try, and wins are ranked by
 * attempts in a ten-entry Top table kept in top10.txt.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/* Pexeso - Hra je 1x klik vybrat, 1x klik pri paru vybranych karet je zpetne otoceni obou karet */

public class AjPexeso extends JFrame 
{
	String [] cards;
	int numberCardsImage = 0;
	/**
	 * File names of sheets whose lesson part ends in 'a' before the extension, in year, month and
	 * lesson order; the "I" and "II" game items build the Lekce menu from these.
	 */
	ArrayList aCards = new ArrayList();
	ArrayList aMenuYears = new ArrayList();
	ArrayList aMenuLessons = new ArrayList();
	/**
	 * File names of every other accepted sheet, that is the 'b' sheets, in the same order; only
	 * the "III" game item uses them.
	 */
	ArrayList bCards = new ArrayList();
	ArrayList bMenuYears = new ArrayList();
	ArrayList bMenuLessons = new ArrayList();
	/**
	 * Relative to the working directory; lesson file names are appended to it to form the path
	 * passed to setCard, and searchImages renames files under it.
	 */
	String imagePath = "obrazky/";
	boolean ab = true;
	String karty; // cesta k aktualnimu souboru s kartami
	String pozadiKarty = "obrazky/ostatni/backcard.jpg";
	String ikona = "obrazky/ostatni/ikona.png";
	String yes = "obrazky/ostatni/ico_yes.jpg";
	String no = "obrazky/ostatni/ico_no.jpg";
	Image kartyI;
	Image pozadiKartyI;	
	int kartyIx = 720;
	int kartyIy = 544;
	/**
	 * Pixel size of one card cell, used both for the on-screen grid and for cutting a card out of
	 * the sheet image, so the sheet must be laid out in cells of this size.
	 */
	int sizeCardX = 90;
	int sizeCardY = 68;
	/**
	 * Grid columns and rows; the size menu always sets them equal, and they also define how a card
	 * number maps to a column and row of the sheet.
	 */
	int maxX = 6;
	int maxY = 6;
	int offsetX = 3;
	int offsetY = 29;
	int kx = maxX * sizeCardX + offsetX * 2; //primerene velikosti okna dle velikosti
	int ky = maxY * sizeCardY + offsetY;  //  karet a zacatek okraju
	JLabel countPairs = new JLabel ( " Párů : 0 / 0", JLabel.LEFT);
	JLabel attempsLabel = new JLabel ( " Pokusů : 0", JLabel.LEFT);
	JLabel themeLabel = new JLabel ( "Téma : ", JLabel.RIGHT); 
	JLabel lessonLabel = new JLabel ( "Lekce : ", JLabel.RIGHT); 
	AboutDlg dlg = new AboutDlg ( null, "O programu", false);
	TopDlg tdlg = new TopDlg ( null, "Top 10", false);
	WinDlg wdlg = new WinDlg ( null, "Vítězství", true);
	LearnDlg ldlg;
	/**
	 * Index 0 holds the game items and size choices, 1 is rebuilt with year submenus whenever a
	 * game mode is picked, 2 holds the Top 10 and Info items.
	 */
	JMenu [] nabidky = { // Menu row
		new JMenu ( "Hra"),
		new JMenu ( "Lekce"),
		new JMenu ( "O programu")};
	/**
	 * The listeners below depend on this order: 0 and 1 start modes 1 and 2 on the 'a' sheets, 2
	 * starts mode 2 on the 'b' sheets, 3 exits, 4 shows Top 10, 5 shows Info.
	 */
	JMenuItem [] polozky = { // Menu items
		new JMenuItem( "I. Obrázky"),
		new JMenuItem( "II. Obrácené obrázky"),
		new JMenuItem( "III. Slovní zásoba"),
		new JMenuItem( "Konec"),
		new JMenuItem( "TOP 10"),
		new JMenuItem( "Info")};
	/**
	 * The size listener reads only the first character of these texts as the grid side, so each
	 * label must start with a single digit; "6x6" is selected to match the initial maxX of 6.
	 */
	JRadioButtonMenuItem [] slozitost = {
		new JRadioButtonMenuItem( "4x4", false),
		new JRadioButtonMenuItem( "6x6", true),
		new JRadioButtonMenuItem( "8x8", false)};
	ButtonGroup groupSlozitost = new ButtonGroup(); // vybrana muze byt jen jedna slozitost
	PlayingPlace hraciPlocha; // hlavni plocha hry
	JMenuBar radekNabidek = new JMenuBar();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	GridBagLayout gridbagScore = new GridBagLayout();
	GridBagConstraints cScore = new GridBagConstraints();
	JPanel scorePanel = new JPanel ();
	TitledBorder tb = new TitledBorder ( "Hodnocení");

	
	/**
	 * Shared by every lesson radio item: the item's name holds the sheet file name, which is
	 * loaded as the card image before the board is redealt and the labels are updated from its
	 * parsed parts.
	 */
	class PushN implements ActionListener
	{		
		public void actionPerformed ( ActionEvent e )
		{
			JMenuItem cil = (JMenuItem) e.getSource();
			setCard ( imagePath + cil.getName());
			hraciPlocha.setNewGame();
			ldlg.setPathCards ( karty);
			String [] retezDat = retez ( cil.getName());
			themeLabel.setText( "Téma : " + retezDat[ 0] + " ");
			lessonLabel.setText( "Lekce : " + retezDat[ 3] + " / " + retezDat[ 2] + " / " + retezDat [ 1] + " ");
			repaint();
		}	
	}
	
	/**
	 * Splits a sheet name into theme, year, month and lesson. For "zvirata-3-9-lekce12a.jpg" the
	 * fourth part "lekce12a.jpg" loses five characters at each end, leaving "12". The name must
	 * have at least four dash parts and the .jpg form, or the indexing or substring throws.
	 */
	public String [] retez( String record)
	{
		String [] parts = record.split( "-");
		parts [3] = parts [3].substring( 5, parts [3].length() - 5);
		return parts;
	}
	
	/**
	 * Order matters here: the sheet lists must exist before the menus are built, karty must be set
	 * before LearnDlg receives it, and PlayingPlace must exist before any menu listener can fire.
	 */
	AjPexeso() // constructor
	{
		// Scan images-> create menu of levels + setup backside of cards
		searchImages ( new File ( imagePath));
		setBackCard ( pozadiKarty);

		// Setup menu of modules
		PushN pn = new PushN();
		// Groups the sorted 'a' sheets into one year submenu per run of equal years. The outer
		// step opens a new submenu for sheet i, the inner loop keeps adding the following sheets
		// while their year string equals the current one, advancing i itself.
		for( int i = 0; i < aCards.size(); i++)
		{
			String element = ( String) aCards.get( i);
			// Stands in for the next sheet after the last one; it splits into four parts and
			// survives the same lesson trim, so its year comparison simply ends the inner loop at
			// the end of the list.
			String element1 = "******-0000-00-*****1*****"; // zarazka za posledni polozkou
			if( i + 1 < aCards.size())
				element1 = ( String) aCards.get( i + 1);
			String []parts = element.split( "-");
			parts [3] = parts [3].substring( 5, parts [3].length() - 5); 
			String []parts2 = element1.split( "-");		
			parts2 [3] = parts2 [3].substring( 5, parts2 [3].length() - 5); 
			aMenuYears.add ( new JMenu ( "rok " + parts[ 1])); //nova polozka v nabidce
			String s = "měsíc " + parts[ 2] + " - lekce " + parts[ 3] + " - " + parts[ 0]; 
			aMenuLessons.add ( new JRadioButtonMenuItem( s)); // nova polozka v nabidce
			JMenu y = ( JMenu ) aMenuYears.get ( aMenuYears.size() - 1);
			JRadioButtonMenuItem les = ( JRadioButtonMenuItem) aMenuLessons.get( aMenuLessons.size() - 1);			
			les.setName( element);
			les.addActionListener( pn);
			y.add ( les); // vlozeni polozky do nabidky roku
			// Years are compared as strings here, while searchImages sorted them as integers;
			// entries only join the same submenu when their year text is identical ignoring case.
			while ( parts[ 1].compareToIgnoreCase ( parts2[ 1]) == 0)			
			{				
				s = "měsíc " + parts2[ 2] + " - lekce " + parts2[ 3] + " - "  + parts2[ 0]; 
				aMenuLessons.add( new JRadioButtonMenuItem( s)); 
				les = ( JRadioButtonMenuItem) aMenuLessons.get( aMenuLessons.size() - 1);
				les.setName( element1);
				les.addActionListener( pn);				
				y.add ( les); // vlozeni polozky do nabidky roku				
				i = i + 1;
				element = ( String) aCards.get( i);				
				if( i + 1 < aCards.size())
					element1 = ( String) aCards.get ( i + 1);
				else element1 = "******-0000-00-*****1*****";
				parts = element.split( "-");
				parts[ 3] = parts[ 3].substring( 5, parts[ 3].length() - 5);
				parts2 = element1.split( "-");
				parts2[ 3] = parts2[ 3].substring( 5, parts2[ 3].length() - 5);
			}
		}
		// The last item in sorted order (highest year, month and lesson) starts selected, and its
		// sheet becomes the card image for the first game.
		JRadioButtonMenuItem r = ( JRadioButtonMenuItem) aMenuLessons.get( aMenuLessons.size() - 1);
		r.setSelected( true); //je vzdy vybrana polozka
		String [] retezDat = retez( r.getName());	
		themeLabel.setText( "Téma : " + retezDat[ 0] + " ");
		lessonLabel.setText( "Lekce : " + retezDat[ 3] + " / " + retezDat[ 2] + " / " + retezDat [ 1] + " ");
		setCard ( imagePath + r.getName());
		ButtonGroup aGroupLessons = new ButtonGroup(); // lessons only  for group selecting
		Iterator iter = aMenuLessons.iterator();
		while ( iter.hasNext())
		{
			JRadioButtonMenuItem element = ( JRadioButtonMenuItem) iter.next();
			aGroupLessons.add( element);
		}

		// Same grouping as for the 'a' sheets, producing bMenuYears and bMenuLessons for the "III"
		// game item; only the label format differs, using slashes.
		for( int i = 0; i < bCards.size(); i++)
		{
			String element = ( String) bCards.get( i);
			String element1 = "******-0000-00-*****1*****"; // zarazka za posledni polozkou
			if( i + 1 < bCards.size())
				element1 = ( String) bCards.get( i + 1);
			String []parts = element.split( "-");
			parts [3] = parts [3].substring( 5, parts [3].length() - 5); 
			String []parts2 = element1.split( "-");		
			parts2 [3] = parts2 [3].substring( 5, parts2 [3].length() - 5); 
			bMenuYears.add ( new JMenu ( "rok " + parts[ 1])); //nova polozka v nabidce
			String s = "měsíc " + parts[ 2] + "/" + "lekce "  + parts[ 3] + "/" + parts[ 0]; 
			bMenuLessons.add ( new JRadioButtonMenuItem( s)); // nova polozka v nabidce
			JMenu y = ( JMenu ) bMenuYears.get ( bMenuYears.size() - 1);
			JRadioButtonMenuItem les = ( JRadioButtonMenuItem) bMenuLessons.get( bMenuLessons.size() - 1);	
			les.setName( element);
			les.addActionListener( pn);
			y.add ( les); // vlozeni polozky do nabidky roku
			while ( parts[ 1].compareToIgnoreCase ( parts2[ 1]) == 0)			
			{
				s = "měsíc " + parts2[ 2] + "/" + "lekce " + parts2[ 3] + "/"  + parts2[ 0]; 
				bMenuLessons.add ( new JRadioButtonMenuItem( s)); 
				les = ( JRadioButtonMenuItem) bMenuLessons.get( bMenuLessons.size() - 1);
				les.setName( element1);
				les.addActionListener( pn);
				y.add ( les); // vlozeni polozky do nabidky roku
				i = i + 1;
				element = ( String) bCards.get( i);				
				if( i + 1 < bCards.size())
					element1 = ( String) bCards.get ( i + 1);
				else element1 = "******-0000-00-*****1*****";
				parts = element.split( "-");
				parts[ 3] = parts[ 3].substring( 5, parts[ 3].length() - 5);
				parts2 = element1.split( "-");
				parts2[ 3] = parts2[ 3].substring( 5, parts2[ 3].length() - 5);
			}
		}
		// Preselects the last 'b' item so that switching to the "III" mode always has a selection;
		// the image is loaded only when that mode is picked.
		JRadioButtonMenuItem r2 = ( JRadioButtonMenuItem) bMenuLessons.get( bMenuLessons.size() - 1);
		r2.setSelected( true); //je vzdy vybrana polozka
		ButtonGroup bGroupLessons = new ButtonGroup(); // lessons only  for group selecting
		Iterator iter1 = bMenuLessons.iterator();
		while ( iter1.hasNext())
		{
			JRadioButtonMenuItem element = ( JRadioButtonMenuItem) iter1.next();
			bGroupLessons.add( element);
		}
		
		// LearnDlg gets the current sheet path and grid parameters now; PushN and the size
		// listener keep it updated later through setPathCards and setParams.
		ldlg = new LearnDlg ( null, "Výsledek", true, karty, yes, no, maxX, maxY, sizeCardX, sizeCardY);
		hraciPlocha = new PlayingPlace( this);
		
		// Listeners
		ActionListener al = new ActionListener()
		{
			public void actionPerformed ( ActionEvent e)
			{
				// The menu text's first character minus the code of '0' gives the side length:
				// "4x4" gives 4, "8x8" gives 8.
				maxX = ((JRadioButtonMenuItem)e.getSource()).getText().charAt ( 0) - 48; //minus znak z ascii, dostanu cislo ozn. rozmer
				maxY = maxX;
				kx = maxX * sizeCardX + offsetX * 2; //primerene velikosti okna dle velikosti
				ky = maxY * sizeCardY + offsetY;  //  karet a zacatek okraju
				// The dialog must receive the new size before setNewGame, because its card lookup
				// divides by maxX the same way the board does.
				ldlg.setParams( maxX, maxY, sizeCardX, sizeCardY); // aktualizuje rozmery v dialogu
				hraciPlocha.setNewGame();
				// The frame is not resizable by the user, so its bounds are set from code; with 8,
				// kx is 8 * 90 + 6 = 726 and the height adds ky = 8 * 68 + 29 = 573 plus 8, the
				// menu bar and the score panel.
				setVisible( false);
				setBounds( getX(), getY(), kx, ky + maxY + getJMenuBar().getHeight() + scorePanel.getHeight());
				setVisible( true);
			}
		};

		setFont ( new Font( "SansSerif", Font.PLAIN, 14));
		setLayout( gridbag);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		cScore.fill = GridBagConstraints.BOTH;
		cScore.weightx = 1;
		cScore.weighty = 1;
		scorePanel.setLayout( gridbagScore);
		cScore.fill = GridBagConstraints.BOTH;
		cScore.gridwidth = GridBagConstraints.RELATIVE;
		gridbagScore.setConstraints( attempsLabel, cScore);
		scorePanel.add( attempsLabel);
		cScore.fill = GridBagConstraints.BOTH;
		cScore.gridwidth = GridBagConstraints.REMAINDER;
		gridbagScore.setConstraints( lessonLabel, cScore);
		scorePanel.add( lessonLabel);
		cScore.fill = GridBagConstraints.BOTH;
		cScore.gridwidth = GridBagConstraints.RELATIVE;
		gridbagScore.setConstraints( countPairs, cScore);
		scorePanel.add( countPairs);
		cScore.fill = GridBagConstraints.BOTH;
		cScore.gridwidth = GridBagConstraints.REMAINDER;
		gridbagScore.setConstraints( themeLabel, cScore);
		scorePanel.add( themeLabel);
		scorePanel.setBorder(tb);
		
		// Starts mode 1: refills the Lekce menu with the 'a' year submenus and reselects the last
		// 'a' lesson. games must be set before calling pn, since pn's setNewGame deals the pack
		// according to it.
		polozky[ 0].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{				
				nabidky[ 1].removeAll();
				Iterator iter = aMenuYears.iterator();
				while( iter.hasNext())
				{
					JMenu element = ( JMenu) iter.next();
					nabidky[ 1].add( element);
				}
				JRadioButtonMenuItem r2 = ( JRadioButtonMenuItem) aMenuLessons.get( aMenuLessons.size() - 1);
				r2.setSelected( true); //je vzdy vybrana polozka
				hraciPlocha.games = 1;
				// PushN casts the event source to JMenuItem and reads its name, so the synthetic
				// event must carry the lesson item as its source.
				pn.actionPerformed( new ActionEvent( r2, ActionEvent.ACTION_PERFORMED, null)); // nacte lekci a popisky
    			repaint();
				validate();
			}
		});
		// Starts mode 2 on the same 'a' sheets: cards are dealt face up and every pair of picks is
		// judged at once.
		polozky[ 1].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				nabidky[ 1].removeAll();
				Iterator iter = aMenuYears.iterator();
				while( iter.hasNext())
				{
					JMenu element = ( JMenu) iter.next();
					nabidky[ 1].add( element);
				}
				JRadioButtonMenuItem r2 = ( JRadioButtonMenuItem) aMenuLessons.get( aMenuLessons.size() - 1);
				r2.setSelected( true); //je vzdy vybrana polozka
				hraciPlocha.games = 2;
				pn.actionPerformed( new ActionEvent( r2, ActionEvent.ACTION_PERFORMED, null)); // nacte lekci a popisky
				validate();
			}
		});
		// Same as mode 2 but on the 'b' sheets, so the Lekce menu is rebuilt from the 'b' year
		// submenus.
		polozky[ 2].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				nabidky[ 1].removeAll();
				Iterator iter = bMenuYears.iterator();
				while( iter.hasNext())
				{
					JMenu element = ( JMenu) iter.next();
					nabidky[ 1].add( element);
				}
				JRadioButtonMenuItem r2 = ( JRadioButtonMenuItem) bMenuLessons.get( bMenuLessons.size() - 1);
				r2.setSelected( true); //je vzdy vybrana polozka
				hraciPlocha.games = 2;
				pn.actionPerformed( new ActionEvent( r2, ActionEvent.ACTION_PERFORMED, null)); // nacte lekci a popisky
				validate();
			}
		});
		polozky[ 3].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				System.exit( 0);
			}
		});
		polozky[ 4].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				getTopDialog();
			}
		});
        polozky[ 5].addActionListener ( new ActionListener()
		{
			public void actionPerformed( ActionEvent e)
			{
				getAboutDialog();
			}
		});
		
		// The ButtonGroup keeps exactly one size selected, and all three share the listener al.
		for ( int i = 0; i < slozitost.length; i++) groupSlozitost.add( slozitost[ i]); // grupovaci metoda
		for ( int i = 0; i < slozitost.length; i++) slozitost[ i].addActionListener( al);

		nabidky[ 0].add( polozky[ 0]); // add menu item to menu
		nabidky[ 0].add( polozky[ 1]);
		nabidky[ 0].add( polozky[ 2]);
		nabidky[ 0].addSeparator();
		nabidky[ 0].add( slozitost[ 0]);
		nabidky[ 0].add( slozitost[ 1]);
		nabidky[ 0].add( slozitost[ 2]);
		nabidky[ 0].addSeparator(); 			
		nabidky[ 0].add( polozky[ 3]);
		nabidky[ 2].add( polozky[ 4]); // Top
		nabidky[ 2].add( polozky[ 5]); // Info
		
		// The Lekce menu starts with the 'a' years, matching the mode 1 game PlayingPlace deals on
		// creation.
		Iterator iter2 = aMenuYears.iterator();
		while( iter2.hasNext())
		{
			JMenu element = ( JMenu) iter2.next();
			nabidky[ 1].add( element);
		}

		for( int i = 0; i < nabidky.length; i++)
			radekNabidek.add( nabidky[ i]);  // add menu to menu row
		
		radekNabidek.setSize( getWidth(), 23);
		setJMenuBar( radekNabidek);
			
		scorePanel.setSize( getWidth(), 58);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		c.weighty = 0.1;
		gridbag.setConstraints( scorePanel, c);
		add( scorePanel);
		
		c.weightx = 10;
		c.weighty = 10;
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints( hraciPlocha, c);
		add( hraciPlocha);

		setTitle( "Pexeso pro výuku angličtiny 1.6 - skola.example");
		setIconImage( setIco ( ikona));
		setupClosing( this);
		// Initial height uses the same formula as the size listener so that the 6 x 6 grid and the
		// labels fit.
		setBounds( 0, 0, kx, ky + maxY + getJMenuBar().getHeight() + scorePanel.getHeight());
		setResizable( false);
		setVisible( true);		
	}	

	/**
	 * A missing icon only triggers a warning; the Toolkit image is returned in any case.
	 */
	public Image setIco( String ikona)
	{
		boolean exists = ( new File ( ikona)).exists();
		if ( ! exists)
		{
			warningDlg( "Warning", "Soubor .../obrazky/ikona.png nenalezen!");
			System.out.println ( "Soubor .../obrazky/ikona.png nenalezen!");
		}
		return Toolkit.getDefaultToolkit().getImage( ikona);
	}

	/**
	 * The card back is required: if the file is missing the program shows an error and exits,
	 * since mode 1 paints hidden cards with this image.
	 */
	public void setBackCard ( String pathBackCard)
	{
		pozadiKarty = pathBackCard;
		boolean exists = ( new File ( pozadiKarty)).exists();
		if ( exists)// jestli datovy soubor existuje(na adrese, pod timto nazvem), pak bude prirazen
			pozadiKartyI = Toolkit.getDefaultToolkit().getImage( pathBackCard);
		else {
			errorDlg( "Error", "Soubor .../obrazky/ostatni/backcard.jpg nenalezen!");
			System.out.println ( "Soubor .../obrazky/ostatni/backcard.jpg nenalezen!");
			System.exit( 0);
		};
	}

	/**
	 * Stores the path so that LearnDlg can be given the same sheet; no existence check is made
	 * here.
	 */
	public void setCard( String pathCard)
	{
		karty = pathCard;
		kartyI = Toolkit.getDefaultToolkit().getImage( pathCard);
	}
	
	
	public void getAboutDialog()
	{
		dlg.setBounds( getX() + 50, getY() + 50, 310, 370); // pozice kousek od herniho okna
		dlg.setResizable( false);
		dlg.setVisible( true);
	}
	
	/**
	 * The win dialog is modal, so setVisible blocks until OK is pressed; callers read the typed
	 * name only after this returns.
	 */
	public void getWinDialog( boolean qualifies) // parametr true - vyhovuje Top 10
	{
		repaint();
		wdlg.showTopEntry( qualifies);
		wdlg.setBounds( getX() + 50, getY() + 50, 220, 210); // pozice kousek od herniho okna
		wdlg.setResizable( false);
		wdlg.setVisible( true); 
	}
	
	public void getTopDialog()
	{
		tdlg.setBounds( getX() + 50, getY() + 50, 400, 400); // pozice kousek od herniho okna
		tdlg.setResizable( false);
		tdlg.setVisible( true);
	}
	
	/**
	 * Modal as well, so the click handler waits here until the player closes the dialog before
	 * card states change.
	 */
	public void getLearnDialog( int card1, int card2, String message, boolean correct)
	{
		repaint();
		ldlg.setup( card1, card2, message, correct);
		ldlg.setBounds( getX() + 50, getY() + 50, 200, 200); // pozice kousek od herniho okna
		ldlg.setResizable( false);
		ldlg.setVisible( true); 
	}

	/**
	 * Builds aCards and bCards from the files in dir that pass nameTester. Any .jpeg is renamed to
	 * .jpg, the list is ordered by year, then month within a year, then lesson within a month, and
	 * each name is filed by its a/b letter. The program exits if the folder is missing, holds no
	 * valid files, or lacks either kind.
	 */
	public void searchImages ( File dir)
	{
		boolean change = true;
		if ( dir.exists() && dir.isDirectory())
		{
		 
			FilenameFilter newFilterCards = new FilenameFilter()
			{ 
				public boolean accept ( File dir, String name)
				{
					return nameTester( name); 
				} 
			};
			String [] cardsList = dir.list( newFilterCards);
			
			// dir.list returns null if the folder cannot be read; the existence check above covers
			// the missing case.
			if( cardsList.length < 1)
			{
				errorDlg( "Error", 
				"V adresáři .../obrazky/ nenalezeny žádné datové soubory!");
				System.out.println
				( "V adresáři .../obrazky/ nenalezeny žádné datové soubory!");
				System.exit( 0);
			} 
			// prejmenuji soubory .jpeg -> .jpg
			for ( int i = 0; i < cardsList.length; i++)
			{
				if ( ( cardsList[ i].toLowerCase()).endsWith( ".jpeg"))
				{
					File file = new File ( imagePath + cardsList[ i]);
					// Drops the four characters "jpeg" and appends "jpg", so "x.jpeg" becomes
					// "x.jpg"; the list entry is updated so all later parsing can assume a
					// four-character extension.
					cardsList[ i] = cardsList[ i].substring( 0, cardsList[ i].length() - 4) + "jpg";
					File file2 = new File( imagePath + cardsList[ i]);
					file.renameTo( file2);
				}
			}
			change = true;
			// Each pass is a bubble sort that swaps neighbours whose year number is larger,
			// repeating until a pass makes no swap.
			while( change) // Sort dle rocniku
			{
				change = false;
				for ( int i = 0; i < cardsList.length; i++)
				{
					if( i + 1 == cardsList.length) break;
					String [] parts = cardsList[ i].split( "-");
					String [] parts2 = cardsList[ i + 1].split( "-");
					if ( Integer.valueOf( parts[ 1]).intValue() > Integer.valueOf( parts2[ 1]).intValue())
					{
						String fileName = cardsList[ i];
						cardsList[ i] = cardsList[ i + 1];
						cardsList[ i + 1] = fileName;
						change = true;
					}
				}
			}
			change = true;
			// Swaps only neighbours in the same year, so the year order from the previous sort is
			// kept while months are ordered within it.
			while( change) // Sort dle mesice
			{
				change = false;
				for ( int i = 0; i < cardsList.length - 1; i++)
				{
					if( i + 1 == cardsList.length) break;
					String [] parts = cardsList[ i].split( "-");
					String [] parts2 = cardsList[ i + 1].split( "-");
					if( parts[ 1].compareToIgnoreCase( parts2[ 1]) == 0) // rocnik je stejny
						if ( Integer.valueOf( parts[ 2]).intValue() > Integer.valueOf( parts2[ 2]).intValue())
						{
							String fileName = cardsList[ i];
							cardsList[ i] = cardsList[ i + 1];
							cardsList[ i + 1] = fileName;
							change = true;
						}
				}
			}
			
			change = true;
			// Compares the lesson number left after trimming "lekce" and the five-character tail
			// such as "a.jpg"; for "lekce12a.jpg" and "lekce3a.jpg" it compares 12 with 3 and
			// moves the 12 after the 3.
			while( change) // Sort dle cisla lekce
			{
				change = false;
				for ( int i = 0; i < cardsList.length - 1; i++)
				{
					if( i + 1 == cardsList.length) break;
					String [] parts = cardsList[ i].split( "-");
					String [] parts2 = cardsList[ i + 1].split( "-");
					if( parts[ 1].compareToIgnoreCase( parts2[ 1]) == 0) // rocnik je stejny
					if( parts[ 2].compareToIgnoreCase( parts2[ 2]) == 0) // mesic je stejny
					{
						parts [3] = parts [3].substring( 5, parts [3].length() - 5); 
						parts2 [3] = parts2 [3].substring( 5, parts2 [3].length() - 5); 
						if ( Integer.valueOf( parts[ 3]).intValue() > Integer.valueOf( parts2[ 3]).intValue())
						{
							String fileName = cardsList[ i];
							cardsList[ i] = cardsList[ i + 1];
							cardsList[ i + 1] = fileName;
							change = true;
						}
					}
				}
			}			
			// The character just before ".jpg" is the lesson letter: 'a' or 'A' goes to aCards,
			// anything else to bCards, which nameTester limits to 'b'.
			for ( int i = 0; i < cardsList.length; i++)
			{ 
				if( cardsList[ i].substring( cardsList[ i].length() - 5, cardsList[ i].length() - 4).
				compareToIgnoreCase( "a") == 0)
					aCards.add( cardsList[ i]);		
				else bCards.add( cardsList[ i]);
			}
			// Returns only when both lists have entries; both are needed because the menus
			// preselect the last item of each.
			if( ! ( ( aCards.size() == 0) || ( bCards.size() == 0)))
					return;
			errorDlg( "Error", 
			"V adresáři .../obrazky/ nenalezeny datové soubory s obrázky nebo texty!");
			System.out.println
			( "V adresáři .../obrazky/ nenalezeny datové soubory s obrázky nebo texty!");
			System.exit( 0);
		}
		else {
			errorDlg( "Error", 
			"Adresář .../obrazky/ s datovými soubory nenalezen!");
			System.out.println
			( "Adresář .../obrazky/ s datovými soubory nenalezen!");
			System.exit( 0);
		}
	}
	

	/**
	 * Accepts names with exactly four dash parts: theme, integer year, integer month, and "lekce"
	 * plus an integer plus 'a' or 'b', ending in .jpg or .jpeg, letters case-insensitive.
	 * "zvirata-3-9-lekce12b.jpeg" passes; "zvirata-3-9-lekce12.jpg" fails for lacking the letter.
	 */
	public boolean nameTester( String fileName)
	{
		String []parts = fileName.split( "-");
		if( parts.length == 4)
		{
			try // rocnik test
			{
				Integer.valueOf( parts[ 1]);
				Integer.valueOf( parts[ 2]); // mesic test
			}
			catch ( NumberFormatException e)
			{
				return false;
			}
			// The extension is removed first so that the letter check below sees the last
			// character of the lesson part.
			if( parts[ 3].toLowerCase().endsWith( ".jpeg"))
				parts [3] = parts [3].substring( 0, parts [3].length() - 5); 
			else if ( parts[ 3].toLowerCase().endsWith( ".jpg"))
				parts [3] = parts [3].substring( 0, parts [3].length() - 4); 
			else return false;
			if ( ! parts[ 3].toLowerCase().startsWith( "lekce"))
				return false;
			parts [3] = parts [3].substring( 5, parts [3].length());
			// After dropping the letter the rest must parse as an integer, so "lekceb" leaves an
			// empty string and is rejected.
			if ( parts[ 3].toLowerCase().endsWith( "a") || parts[ 3].toLowerCase().endsWith( "b"))
			{
				parts [3] = parts [3].substring( 0, parts [3].length() - 1); 
				try
				{
					Integer.valueOf( parts[ 3]);
					return true; // uplne posledni test
				}
				catch ( NumberFormatException e)
				{
					return false;
				}
			}
		}
		return false;
	}
	
	
	public void errorDlg(String title, String txt)
	{
		JOptionPane.showMessageDialog(this, txt, title, JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * The title argument is not passed on, so the dialog shows the default title.
	 */
	public void infoDlg(String title, String txt)
	{
		JOptionPane.showMessageDialog(this, txt);
	}

	public void warningDlg(String title, String txt)
	{
		JOptionPane.showMessageDialog( this, txt, title, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Closing the window ends the whole process, not only this frame.
	 */
	public static void setupClosing(JFrame frame) {
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
	}

	public static void main ( String[] args)
	{
		new AjPexeso();
	}
	
	/**
	 * The board panel: it holds the dealt Pack and the click state, paints each slot from the
	 * sheet, back image or blank, and records wins in its Top table.
	 */
	class PlayingPlace extends JPanel {
		AjPexeso owner;
		Graphics g = getGraphics();
		/**
		 * rotated1st and rotated2nd are 1-based slot numbers of the current picks, 0 meaning none;
		 * pairs counts matches found and attemps counts judged pairs.
		 */
		int rotated1st, rotated2nd, pairs, attemps;
		/**
		 * 1 means face-down mode, 2 face-up mode; while it is 0 clicks are ignored.
		 */
		int games = 0;
		Pack packOfCards;
		Top newTop;

		/**
		 * games is set before setNewGame so the first deal is face down.
		 */
		PlayingPlace ( AjPexeso _owner)
		{
			packOfCards = new Pack( maxX * maxY);
			newTop = new Top();
			owner = _owner;
			games = 1;
			setNewGame();
			repaint();
			addMouseListener ( new MouseAdapter()
			{
				public void mouseReleased ( MouseEvent e)
				{
					if( games != 0)
						mReleased ( e);
				}
			});
		}

		/**
		 * Resets counters and labels, deals a fresh pack for the current grid size and redraws. It
		 * must run only with games at 1 or 2, because mixPack needs the zeroed slots that init
		 * leaves behind.
		 */
		public void setNewGame()
		{
			rotated1st = 0;
			rotated2nd = 0;
			pairs = 0;
			attemps = 0;
			// The second number is the count of pairs still to find, so at start a 6 x 6 board
			// shows 0 / 18.
			owner.countPairs.setText( " Párů : " + pairs + " / " + ( ( maxX * maxY / 2) - pairs));
			owner.attempsLabel.setText( " Pokusů : " + attemps);

			// zapsani top do seznamu
			owner.tdlg.fillArrayList( newTop.name, newTop.score);
			// init rebuilds the arrays at maxX * maxY, so a size change takes effect here.
			if( games == 1)
				packOfCards.init( maxX * maxY, true);
			else if ( games == 2)
				packOfCards.init( maxX * maxY, false);
			mixPack();
			repaint();
		}

		/**
		 * Maps a click to a slot and advances the pick state. In mode 1 the first two clicks pick
		 * cards and the next valid click judges them, either turning them back or removing them.
		 * In mode 2 the second pick is judged at once.
		 */
		public void mReleased ( MouseEvent e)
		{
			int x = e.getX();
			int y = e.getY();
			// Only clicks inside the card grid, maxX * sizeCardX wide and ky high, count. The range
			// check below also drops slot 0, which is unused in Pack.
			if ( ( x > 0) && ( x <= ( maxX * sizeCardX)) && ( y > 0) && ( y < ( ky)))
			{
				// Columns come out 1-based: the remainder bumps the count, so x = 90 is column 1
				// and x = 91 column 2.
				int zx = x % sizeCardX; 
				int sx = (( x - zx) / sizeCardX) ;
				if(  zx > 0 ) sx++;
				// The row stays 0-based, so numberOfCard = maxX * row + column comes out 1-based.
				// For example, x 100 and y 70 give 6 * 1 + 2 = 8.
				int zy = y % sizeCardY;
				int sy = (( y - zy) / sizeCardY);
				int numberOfCard = maxX * sy + sx; 
				// The y range allows up to ky, which exceeds the grid by offsetY, so a click below
				// the last row gives row maxY and a number past maxX * maxY, rejected here; with 6
				// rows y = 420 gives 37.
				if( ( numberOfCard > 0) && ( numberOfCard < ( maxX * maxY + 1)))
				{
					
					// In mode 1 a third click while two cards are picked only judges the pair; the
					// clicked card itself is not picked.
					if ( rotated1st != 0 && rotated2nd != 0 && games != 2)
					{
						attemps++;
						owner.attempsLabel.setText( " Pokusů : " + attemps);
						if( ! compare( packOfCards.getCard( rotated1st), packOfCards.getCard( rotated2nd)))
						{
							packOfCards.setStatus( rotated1st, 1);
							packOfCards.setStatus( rotated2nd, 1);
						}
						else {								
							packOfCards.setStatus( rotated1st, 3);
							packOfCards.setStatus( rotated2nd, 3);
							pairs++;
							owner.countPairs.setText( " Párů : " + pairs + " / " + ( ( maxX * maxY / 2) - pairs));
							// maxX * maxY / 2 pairs clear the board; the side is always even, so
							// no card is left over.
							if ( pairs == ( maxX * maxY / 2))
							{
								owner.wdlg.labelB.setText ( "Vase score: " +attemps);
								if ( newTop.isTop( attemps))
								{
									// The modal dialog returns only after OK, so the name field
									// holds the player's text when sortTop reads it.
									owner.getWinDialog( true);
									// spusti dialog jmena, po OK write to textFile
									newTop.sortTop( owner.wdlg.poleJmeno.getText(), attemps, false);
									newTop.writeTopToFile();
									// aktualizace top
									owner.tdlg.fillArrayList( newTop.name, newTop.score);
									owner.getTopDialog();
								}
								else owner.getWinDialog( false);
								setNewGame();
							}
						}
						// Clearing both picks lets the next click start a new pair.
						rotated1st = 0;
						rotated2nd = 0;
					}
					
					else
					if ( rotated1st == 0 && ( packOfCards.getStatus( numberOfCard) == 1 || 
							games == 2 && packOfCards.getStatus( numberOfCard) == 2))
					{						
						// A first pick must be hidden (status 1), or in mode 2 a face-up card
						// (status 2); removed or picked cards are skipped.
						rotated1st = numberOfCard;
						packOfCards.setStatus( rotated1st, 4);
					}
					
					
					else if (( rotated1st != numberOfCard) && 
							( packOfCards.getStatus( numberOfCard) == 1 || 
							games == 2 && packOfCards.getStatus( numberOfCard) == 2))
						{
							// The second pick must differ from the first slot and meet the same
							// status rule.
							rotated2nd = numberOfCard;
							packOfCards.setStatus( rotated2nd, 4);				
							if( games == 2)
							{	
								attemps++;
								owner.attempsLabel.setText( " Pokusů : " + attemps);
								// Only in mode 2: the pair is judged right away, and the learn
								// dialog shows both cards with the verdict before the slots
								// change.
								if( ! compare( packOfCards.getCard( rotated1st), packOfCards.getCard( rotated2nd)))
								{
									owner.getLearnDialog ( packOfCards.getCard( rotated1st), 
									packOfCards.getCard( rotated2nd), "NO", false); // No
									// A wrong pair in mode 2 goes back face up rather than hidden,
									// since that mode never hides cards.
									packOfCards.setStatus( rotated1st, 2);
									packOfCards.setStatus( rotated2nd, 2);
								}
								else {								
									packOfCards.setStatus( rotated1st, 3);
									packOfCards.setStatus( rotated2nd, 3);
									pairs++;
									owner.countPairs.setText( " Párů : " + pairs + " / " + ( ( maxX * maxY / 2) - pairs));
									owner.getLearnDialog ( packOfCards.getCard( rotated1st), 
									packOfCards.getCard( rotated2nd), "<html><head> YES</head></html>", true); // Yes
									if ( pairs == ( maxX * maxY / 2))
									{					
										owner.wdlg.labelB.setText ( "Vase score: " +attemps);
										System.out.println ( "skore " + ( attemps));
	
										if ( newTop.isTop( attemps))
										{
											owner.getWinDialog( true);
											// spusti dialog jmena, po OK write to textFile
											newTop.sortTop( owner.wdlg.poleJmeno.getText(), attemps, false);
											newTop.writeTopToFile();
											// aktualizace top
											owner.tdlg.fillArrayList( newTop.name, newTop.score);
											owner.getTopDialog();
										}
										else owner.getWinDialog( false);
										setNewGame();
	
	
									}
								}
								rotated1st = 0;
								rotated2nd = 0;
							}
					
					}
				}
				repaint();
			}
		}

		/**
		 * Matches cards by their place on the sheet: same column, with rows one apart and the
		 * larger row even, so rows 1 and 2, 3 and 4 and so on pair up. With maxX 6, cards 3 and 9
		 * (column 3, rows 1 and 2) match; 9 and 15 (rows 2 and 3) do not.
		 */
		public boolean compare ( int card1, int card2)
		{
			int [] art = restatement( true, card1, card2);
			if ( art[ 0] == art[ 2]) 
				if ( ( art[ 1] > art[ 3]) && ( art[ 1] == ( art[ 3] + 1)) && 
				( art[ 1] % 2 == 0)) return true;
				else if ( ( art[ 1] < art[ 3]) && ( art[ 3] == ( art[ 1] + 1)) && 
				( art[ 3] % 2 == 0)) return true;
			return false;
		}

		/**
		 * Returns column and row of x in the first two cells and of a card in the last two, all
		 * 1-based; when directIndex is false y is a slot whose card number is looked up in the
		 * pack.
		 */
		public int[] restatement ( boolean directIndex, int x, int y) // directIndex pro hodnoceni spravnosti otocene karty
		{
			int [] ar = new int [ 4];   // 1 2 3 4 5 6 - 7 8 9 10 11 12 -13 14 15 16 17 18 - 19 20 21 22 23 24 -...
			// A zero remainder means the last column: with maxX 6, 12 gives column 6 and row (12 /
			// 6) + 1 - 1 = 2.
			ar[0] = x % maxX;//  reprezentace prep. x,y je: {zbytek pri deleni masky;obycejne deleni}
			ar[1] = (( x - ar[0]) / maxX) + 1;
			if ( ar[0] == 0)
			{
				ar[0] = maxX;
				ar[1]--;
			}
			
			if( directIndex) // y je primo cislo karty, jinak pozice v balicku
			{
				ar[2] = y % maxX;
				ar[3] = (( y - ar[2]) / maxX) + 1;
				if ( ar[2] == 0)
				{
					ar[2] = maxX;
					ar[3]--;
				}
			}
			else {
				ar[2] = packOfCards.getCard( y) % maxX;
				ar[3] = (( packOfCards.getCard( y) - ar[2]) / maxX) + 1;
				if ( ar[2] == 0)
				{
					ar[2] = maxX;
					ar[3]--;
				}			
			}
			return ar;
		}

		
		/**
		 * Draws every slot: the destination is the slot's grid cell and the source is the cell of
		 * its card on the sheet.
		 */
		public void paint( Graphics g)
		{
			for( int i = 1; i < maxX * maxY + 1; i++)
			{
				int art[] = restatement( false, i, i);
				// Mode 1 paints face-up cards from the sheet, hidden ones with the back image and
				// everything else as a white cell; picked cards are then redrawn on top below.
				if( games == 1)
				{
					if ( packOfCards.getStatus( i) == 2)
						paintCard ( g, owner.kartyI, (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY),
							(( art[ 0]) * sizeCardX), ( art[ 1] * sizeCardY), ( ( art[ 2] - 1) * sizeCardX),
							( ( art[ 3] - 1) * sizeCardY), ( art[ 2] * sizeCardX), ( art[ 3] * sizeCardY));
					else if ( packOfCards.getStatus( i) == 1)
						paintCard ( g, owner.pozadiKartyI, (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY),
						(( art[ 0]) * sizeCardX), ( art[ 1] * sizeCardY), 0, 0, sizeCardX, sizeCardY);
					else {
						g.setColor( Color.WHITE);
						g.fillRect ( (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY), sizeCardX, sizeCardY);					
					}
				} 
				else if ( games == 2)
				{
					if ( packOfCards.getStatus( i) == 2)
						paintCard ( g, owner.kartyI, (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY),
							(( art[ 0]) * sizeCardX), ( art[ 1] * sizeCardY), ( ( art[ 2] - 1) * sizeCardX),
							( ( art[ 3] - 1) * sizeCardY), ( art[ 2] * sizeCardX), ( art[ 3] * sizeCardY));
					else if ( packOfCards.getStatus( i) == 3)
					{
						g.setColor( Color.WHITE);
						g.fillRect ( (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY), sizeCardX, sizeCardY);					
					}					
				}
				// Picked cards are drawn face up in both modes and outlined in red; the outline is
				// one pixel inside the cell so it stays within the card.
				if ( packOfCards.getStatus( i) == 4) // vybrane karty
				{
					paintCard ( g, owner.kartyI, (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY),
						(( art[ 0]) * sizeCardX), ( art[ 1] * sizeCardY), ( ( art[ 2] - 1) * sizeCardX),
						( ( art[ 3] - 1) * sizeCardY), ( art[ 2] * sizeCardX), ( art[ 3] * sizeCardY));
					g.setColor(Color.RED);
					g.drawRect( (( art[ 0] - 1) * sizeCardX), (( art[1] - 1) * sizeCardY), sizeCardX - 1, sizeCardY - 1);						
				}
			}
		}
		
		/**
		 * Copies the source rectangle of the image into the destination rectangle, scaling if
		 * sizes differ; the panel is the image observer, and callers ignore the result.
		 */
		public boolean paintCard ( Graphics g, Image obrazek, int px1, int py1, int px2, int py2, int ix1, int iy1, int ix2, int iy2)
		{
			return g.drawImage ( obrazek, px1, py1, px2, py2,
				ix1, iy1, ix2, iy2, this);
		}
		
		/**
		 * Places image numbers 1 to maxX * maxY into random empty slots, retrying a draw whenever
		 * the slot already holds a card, which relies on every slot starting at 0.
		 */
		private void mixPack()
		{
			Random rand = new Random();
			for( int i = 1; i < maxX * maxY + 1; i++)
			{
				int n = rand.nextInt( maxX * maxY) + 1;
				if ( packOfCards.getCard( n) == 0) packOfCards.setCard( n, i);
				else i--;
			}
		}		
	}

	/**
	 * Base for the program's dialogs: a GridBag layout, three labels and an OK button that
	 * disposes the dialog. Subclasses fill it in their init.
	 */
	class Dlg extends JDialog
	{
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JButton buttonOk = new JButton( "OK");
		JLabel labelA = new JLabel();
		JLabel labelB = new JLabel();
		JLabel labelC = new JLabel();

		public Dlg ( JFrame parent, String titleFrame, Boolean modal)
		{
			super( parent, titleFrame, modal);
			buttonOk.addActionListener ( new ActionListener()
			{
				public void actionPerformed ( ActionEvent e)
				{
					dispose();
				}
			});
			setFont ( new Font ( "Verdana", Font.PLAIN, 14));
			setLayout ( gridbag);
			constraints.fill = GridBagConstraints.CENTER;
			constraints.weightx = 1;
			constraints.weighty = 1;
		}
		
		/**
		 * Left empty here; each subclass constructor calls its own init after super, so it runs
		 * once the subclass fields exist.
		 */
		public void init()
		{
			
		}
		
	}

	class AboutDlg extends Dlg
	{
		/**
		 * Shows one HTML text block with the game instructions above the OK button.
		 */
		public AboutDlg( JFrame parent, String titleFrame, Boolean modal)
		{
			
			super( parent, titleFrame, modal);
			init();
		}

		public void init()
		{
			labelA.setText( "<html><head></head><body><h3>Pexeso pro výuku angličtiny 1.6</h3><hr>Program byl vytvořen ve spolupráci se <br>serverem www.skola.example, kde<br>" +
			"je každý měsíc dostupná nová slovní<br>zásoba, platba je pomocí SMS od 3,-Kč.<br><hr><h4>NÁVOD:</h4><ul><li>1x klik na kartu = výběr</li><li>1x klik při páru vybraných karet<br>" +
			"= zpětné otočení obou karet</li></ul><br><br>(c) 2006-2008 www.skola.example,<br>www.autor.example, www.studio.example</body></html>");		
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( labelA, constraints);
			add ( labelA);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( buttonOk, constraints);
			add ( buttonOk);
		}
	}

	class WinDlg extends Dlg
	{
		/**
		 * Holds the name for the Top 10 entry; its text is read after the dialog closes, so any
		 * default text left in it is stored as the name.
		 */
		JTextField poleJmeno = new JTextField(25);
		public WinDlg( JFrame parent, String titleFrame, Boolean modal)
		{
			super( parent, titleFrame, modal);
			init();
		}

		public void init ()
		{
			labelA.setText( "<html><fontsize +=1><b>Vyhral(-a) jste!!!</b><br>");
			labelC.setText( "<html><i>Zařadil jste se do Top10!<br>");
			poleJmeno.setText ( "Zde napište své jméno...");
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = GridBagConstraints.REMAINDER;			
			gridbag.setConstraints( labelA, constraints);
			add ( labelA);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( labelB, constraints);
			add ( labelB);
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( labelC, constraints);
			add ( labelC);
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( poleJmeno, constraints);
			add( poleJmeno);
			constraints.fill = GridBagConstraints.CENTER;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( buttonOk, constraints);
			add ( buttonOk);			
		}
		
		/**
		 * Shows the name field and its label only when the score makes the table.
		 */
		public void showTopEntry( boolean show) // zobrazi nebo skryje zapis do Top 10
		{			
			labelC.setVisible( show);
			poleJmeno.setVisible( show);
		}
	}
	
	/**
	 * Shows the ten best results in a table; fillArrayList refreshes it from a Top's arrays.
	 */
	class TopDlg extends Dlg
	{
			
		JTextArea txt = new JTextArea( 4, 20);
		JTable tabulka;
		JScrollPane scrollpane;
		public TopDlg ( JFrame parent, String titleFrame, Boolean modal)
		{
			super( parent, titleFrame, modal);
			init();
		}
		
		public void init()
		{			
			labelA.setText( "<html><fontsize += 1><b>TOP 10</b><br>");
			
			// Placeholder rows until fillArrayList fills real data; setNewGame does so when the
			// board is first dealt.
			tabulka = new JTable ( new DatovyModel());
			scrollpane = new JScrollPane( tabulka);
			
			// nastaveni dat
			for( int i = 0; i < 10; i++)
			{
				tabulka.getModel().setValueAt ( String.valueOf ( i + 1) + ".", i , 0);
				tabulka.getModel().setValueAt( "jmeno ", i, 1);
				tabulka.getModel().setValueAt( "999", i, 2);
			}
			
			// nastaveni hlavicek
			tabulka.getColumnModel().getColumn( 0).setHeaderValue( "Pořadí");
			tabulka.getColumnModel().getColumn( 1).setHeaderValue( "Jméno");
			tabulka.getColumnModel().getColumn( 2).setHeaderValue( "Počet otočení");
			tabulka.getTableHeader().resizeAndRepaint();
			// The model reports every cell as editable, so editing is blocked by disabling the
			// table instead.
			tabulka.setEnabled( false); // nepujde editovat tabulku
			
			constraints.fill = GridBagConstraints.CENTER;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( labelA, constraints);
			add ( labelA);	
			
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 3;
			constraints.weighty = 3;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( scrollpane, constraints);
			add ( scrollpane);
						
			constraints.fill = GridBagConstraints.CENTER;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( buttonOk, constraints);
			add ( buttonOk);
		}
		
		
		/**
		 * A fixed 10 x 3 array backs the table: rank, name and score per row.
		 */
		class DatovyModel extends AbstractTableModel
		{
			Object[][] data = new Object[10][3]; 
			// Minimalni model
			class TML implements TableModelListener
			{
				/**
				 * Rebuilds txt as one line per row with the cells separated by spaces whenever the
				 * model reports a change.
				 */
				public void tableChanged(TableModelEvent e)
				{
					txt.setText( "");
					for ( int i = 0; i < data.length; i++)
					{
						for ( int j = 0; j < data[0].length; j++)
							txt.append( "" + data[ i][ j] + " ");
						txt.append( "\n");
					}
				}
			}
			public DatovyModel()
			{
				addTableModelListener( new TML());
			}
			public int getColumnCount()
			{
				return data[ 0].length;
			}
			public int getRowCount()
			{
				return data.length;
			}
			public Object getValueAt ( int radek, int sloupec)
			{
				return data[ radek][ sloupec];
			}
			public void setValueAt ( Object val, int radek, int sloupec)
			{
				data[ radek][ sloupec] = val;
			}
			public boolean isCellEditable ( int radek, int sloupec)
			{
				return true; // pro editaci vraci true
			}
		}
		
		// aktualizuj tabulku z daneho pole
		public void fillArrayList( String [] name, int [] score)
		{
			// Expects arrays of at least ten entries, as Top holds; scores are stored as Integer
			// objects through autoboxing.
			for( int i = 0; i < 10; i++) 
			{
				tabulka.getModel().setValueAt ( String.valueOf ( i + 1) + ".", i , 0);
				tabulka.getModel().setValueAt( name[ i], i, 1);
				tabulka.getModel().setValueAt( score[ i], i, 2);
			}
		}
	}

	/**
	 * Result dialog for mode 2: a verdict icon panel above a panel showing the two chosen cards.
	 */
	class LearnDlg extends Dlg
	{
		Graphics g = getGraphics();
		LearnPanel learnPanel;
		LearnPanel yesNoPanel;

		public void init()
		{
			buttonOk.setText( "CLOSE");
			labelA.setText( "<html><b>Learn</b><br>");
			constraints.weightx = 0.5;
			constraints.weighty = 0.5;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 5;
			constraints.weighty = 5;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( yesNoPanel, constraints);
			add( yesNoPanel); // YES / NO

			constraints.weightx = 5;
			constraints.weighty = 5;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( learnPanel, constraints);			
			add( learnPanel); // panel for studies
			constraints.fill = GridBagConstraints.CENTER;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.gridwidth = GridBagConstraints.REMAINDER;
			gridbag.setConstraints( buttonOk, constraints);
			add( buttonOk);
		}	
		
		public LearnDlg( JFrame parent, String titleFrame, Boolean modal, String pC, String pY,	String pN, int mx, int my, int sCX, int sCY)
		{
			super( parent, titleFrame, modal);
			// Panels are created before init because init lays them out; learnPanel draws cards,
			// yesNoPanel the yes or no icon.
			learnPanel = new LearnPanel( pC, pY, pN, mx, my, sCX, sCY, true);
			yesNoPanel = new LearnPanel( pC, pY, pN, mx, my, sCX, sCY, false);	
			learnPanel.setSize( 136, 68);
			init();
		}
		
		public void setPathCards ( String path)
		{
			learnPanel.setPathCards ( path);
		}
		
		public void setParams( int mx, int my, int sCX, int sCY)
		{
			learnPanel.setParams( mx, my, sCX, sCY);
		}
		
		/**
		 * The icon panel gets card number 1, which maps to column 1 and row 1, so its source
		 * rectangle is the whole icon from 0,0.
		 */
		public void setup( int card1, int card2, String message, boolean correct)
		{
			learnPanel.init( card1, card2, correct);
			yesNoPanel.init( 1, 1, correct);
		}		
	}	

	/**
	 * Draws either two sheet cells side by side or one icon centred, using its own copy of grid
	 * and cell sizes.
	 */
	class LearnPanel extends JPanel
	{
		int img1 = 1;
		int img2 = 1;
		Image cards;
		Image yes;
		Image no;
		int sizeCardX;
		int sizeCardY;
		int maxX;
		int maxY;
		/**
		 * True for the card panel, false for the icon panel; yesNo picks the icon when imgAsk is
		 * false.
		 */
		boolean imgAsk = true;
		boolean yesNo = true;
		
		/**
		 * Both icons are required; a missing file shows an error and exits.
		 */
		public LearnPanel ( String pC, String pY, String pN, int mx, int my, int sCX, int sCY, boolean askImage)
		{
			setPathCards ( pC);
			boolean exists = ( new File ( pY)).exists();
			if ( exists) 
				yes = Toolkit.getDefaultToolkit().getImage( pY);
			else { 
				errorDlg( "Error", "Soubor .../obrazky/ostatni/ico_yes.jpg nenalezen!");
				System.out.println ( "Soubor .../obrazky/ostatni/ico_yes.jpg nenalezen!");
				System.exit( 0);
			}			
			exists = ( new File ( pN)).exists();
			if ( exists) 
				no = Toolkit.getDefaultToolkit().getImage( pN);
			else { 
				errorDlg( "Error", "Soubor .../obrazky/ostatni/ico_no.jpg nenalezen!");
				System.out.println ( "Soubor .../obrazky/ostatni/ico_no.jpg nenalezen!");
				System.exit( 0);
			}
			imgAsk = askImage;
			setParams( mx, my, sCX, sCY);
		}
		
		public void setPathCards ( String pC)
		{
			cards = Toolkit.getDefaultToolkit().getImage( pC);
		}
		
		public void setParams( int mx, int my, int sCX, int sCY)
		{
			maxX = mx;
			maxY = my;
			sizeCardX = sCX;
			sizeCardY = sCY;
		}
		
		public void init( int card1, int card2, boolean correct)
		{
			yesNo = correct;
			img1 = card1;
			img2 = card2;
			repaint();
		}
		
		public void paintCard( Graphics g, Image obrazek, int px1, int py1, int px2, int py2,
				int ix1, int iy1, int ix2, int iy2)
		{
			g.drawImage( obrazek, px1, py1, px2, py2, ix1, iy1, ix2, iy2, this);
		}

		
		/**
		 * The two cards sit left and right of the centre line, each sizeCardX wide and vertically
		 * centred; the icon is centred at its own size.
		 */
		public void paint( Graphics g)
		{
			int art1[] = restatement( false, img1, img1);
			int art2[] = restatement( false, img2, img2);
			Image face;
			if ( imgAsk) face = cards;
			else if ( yesNo) face = yes;
			else face = no;
			if( imgAsk) // dve karty
			{
				paintCard ( g, face, getSize().width / 2 - sizeCardX, getSize().height / 2 - sizeCardY / 2,
				getSize().width / 2, getSize().height / 2 + sizeCardY / 2, (( art1[ 2] - 1) * sizeCardX), 
				(( art1[3] - 1) * sizeCardY), 
				( art1[ 2] * sizeCardX), ( art1[ 3] * sizeCardY));
				
				paintCard ( g, face, getSize().width / 2, getSize().height / 2 - sizeCardY / 2,
				getSize().width / 2 + sizeCardX, getSize().height / 2 + sizeCardY / 2,
					(( art2[ 2] - 1) * sizeCardX), 
				(( art2[3] - 1) * sizeCardY), 
				( art2[ 2] * sizeCardX), ( art2[ 3] * sizeCardY));
			}
			else {
				// The icon's own pixel size is the cell size here, so with card number 1 the
				// source is 0,0 to sizeX,sizeY.
				int sizeX = face.getWidth( ldlg), sizeY = face.getHeight( ldlg);
			
				paintCard ( g, face, getSize().width / 2 - sizeX / 2, 
					getSize().height / 2 - sizeY / 2,
					getSize().width / 2 + sizeX / 2, getSize().height / 2 + sizeY / 2, ( ( art1[ 2] - 1) * sizeX),
					( ( art1[ 3] - 1) * sizeY), ( art1[ 2] * sizeX), ( art1[ 3] * sizeY));
			}
		}
		
		/**
		 * Same mapping as the board's version, with directIndex ignored: both numbers are treated
		 * as card numbers.
		 */
		public int[] restatement ( boolean directIndex, int x, int y)
		{
			int [] ar = new int [ 4];   // 1 2 3 4 5 6 - 7 8 9 10 11 12 -13 14 15 16 17 18 - 19 20 21 22 23 24 -...
			ar[0] = x % maxX;//  reprezentace prep. x,y je: {zbytek pri deleni masky;obycejne deleni}
			ar[1] = (( x - ar[0]) / maxX) + 1;
			if ( ar[0] == 0)
			{
				ar[0] = maxX;
				ar[1]--;
			}
			ar[2] = y % maxX;
			ar[3] = (( y - ar[2]) / maxX) + 1;
			if ( ar[2] == 0)
			{
				ar[2] = maxX;
				ar[3]--;
			}			
			return ar;
		}
		
	}
	
	/**
	 * Keeps the ten best results, lowest attempt count first, and saves them to a text file as
	 * name;score lines.
	 */
	class Top
	{
		final int k = 10;
		String [] name = new String [ k];
		int [] score = new int [ k];
		/**
		 * Relative path, so the file lives in the working directory.
		 */
		public String FILE = "top10.txt";
		File tFile = new File( FILE);
		public BufferedWriter wfile = null;
		public BufferedReader rfile = null;
		
		Top()
		{
			init();
		}
	
		/**
		 * Creates top10.txt if it is missing and fills it with 10 placeholder entries ("jmeno",
		 * 999). Otherwise it reads up to 10 "name;score" lines. Missing or malformed lines stay as
		 * such placeholder entries.
		 */
		public void init()
		{
			String s = new String();
			for ( int i = 0; i < k; i++) // chybejici nebo vadne radky zustanou vychozi zaznamy
			{
				name[ i] = "jmeno"; 
				score[ i] = 999;
			}
			try {
				// True means the file was just created and is empty, so reading is skipped and the
				// placeholders stay.
				boolean success = tFile.createNewFile();
				try
				{
					rfile = new BufferedReader( new FileReader( FILE));
				}
				catch ( IOException e)
				{
					errorDlg( "Error", e.getMessage());
					System.out.println( e);
				}
				
				for ( int i = 0; i < k; i++)
				{
					if ( ! success)
					{
						try
						{
							s = readFromTextFile();
						}
						catch ( NullPointerException e)
						{
							errorDlg( "Error", e.getMessage());
							System.out.println( e); 
						}
						if ( s != null) // pokud radek existuje, pak by mel byt ve formatu "jmeno;skore"
						{
							// Only the first ';' splits the line; a line without one keeps the
							// placeholder, and a bad number after it leaves both name and score
							// unchanged.
							for ( int j = 0; j < s.length(); j++)
							{								
								if ( s.charAt ( j) == ';')
								{
									try
									{
										score[ i] = Integer.valueOf( s.substring ( j + 1, s.length())); 
										name[ i] = s.substring(  0, j);
										break;
									}
									catch ( NumberFormatException e)
									{
										errorDlg( "Warning", " Radek Top10 je spatne formatovan, zaznam nebude pouzit!");
										System.out.println( e);
										System.out.println( " Radek Top10 je spatne formatovan, zaznam nebude pouzit!");
										break;
									}
								}
							}
						}
					}
				}
				if ( rfile != null) rfile.close();
			} catch ( IOException e) // soubor nelze vytvorit: zustanou vychozi zaznamy
			{
			}
			// Sorting and rewriting at once puts lines read out of order into ascending order and
			// normalises the file's contents.
			sortTop( "", 0, true);
			writeTopToFile();
		}
	
		// sort == true: seradi tabulku, jinak do ni vlozi novy vysledek
		public void sortTop( String playerName, int newScore, boolean sort)
		{
			// With sort true it bubble-sorts ascending. Otherwise it inserts the new result: each
			// entry whose score is at least the carried one is replaced and carried down, and the
			// tenth is dropped. Inserting 7 into 5, 8, 999 gives 5, 7, 8, 999.
			String player = playerName;
			String player2 = " ";
			int number = newScore;
			int number2 = 999;
			boolean change = true;
			while( change)
			{
				change = false;
				for ( int i = 0; i < k; i++) 
				{
					if( sort)
					{
						if( k == i + 1) break;
						if( score[ i] > score[ i + 1])
						{
							player = name[ i];
							number = score[ i];
							player2 = name[ i + 1];
							number2 = score[ i + 1];
							name[ i] = player2;
							score[ i] = number2;
							name[ i + 1] = player;
							score[ i + 1] = number;							
							change = true;
						}
					}
					else 
					{
						// Using <= places a new result ahead of earlier equal scores.
						if ( number <= score[ i])
						{
							player2 = name[ i];
							number2 = score[ i];
							name[ i] = player;
							score[ i] = number;
							player = player2;
							number = number2;							
							change = true;
							// Placing a value in the last slot ends the insert; the carried tenth
							// entry is discarded.
							if ( k - 1 == i) change = false; 
						}
					}						
				}
			}
		}
		
		// zapsat hodnoty do souboru
		public void writeTopToFile()
		{
			// The file is truncated and rewritten in full each time, then closed. If opening fails,
			// nothing is written.
			try
			{
				wfile = new BufferedWriter( new FileWriter( FILE, false)); 
				for ( int i = 0; i < k; i++) writeToTextFile( name[ i] + ";" + score[ i]);
				wfile.close();
			}
			catch( IOException e)
			{
				errorDlg( "Error", e.getMessage());
				System.out.println( e);
			}			
		}
		
		/**
		 * Needs wfile opened by writeTopToFile; each line is flushed at once.
		 */
		public void writeToTextFile( String line)
		{
			try
			{ 
				wfile.write ( line);
				wfile.newLine();
				wfile.flush();
			}
			catch ( IOException e)
			{
				errorDlg( "Error", e.getMessage());
				System.out.println( e);
			}
		}
		
		/**
		 * Returns null at end of file, which init treats as a missing line.
		 */
		public String readFromTextFile()
		{
			try
			{
				return rfile.readLine();
			}
			catch ( IOException e) 
			{
				errorDlg( "Error", e.getMessage());
				System.out.println( e);
				return null;
			}
		}
		
		public String getName( int index)
		{
			return name[ index];
		}	
			
		
		public int getScore( int index)
		{
			return score[ index];
		}		
			
		
		/**
		 * Qualifies only with strictly fewer attempts than the current tenth entry, so a tie with
		 * it is not recorded.
		 */
		public boolean isTop( int attempts)
		{
			if ( attempts < score[ k - 1])
				return true;
			return false;
		}
		
	}
	
	/**
	 * Slot arrays for one deal, indexed 1 to count; index 0 is allocated but not used.
	 */
	class Pack
	{
		/**
		 * cards holds the image number dealt to each slot, 0 meaning not dealt yet.
		 */
		int [] cards;
		int [] status; // 1 rub, 2 lic, 3 odebrana, 4 vybrana
		
		Pack ( int count)
		{
			init( count, true);
		}
		
		/**
		 * Replaces both arrays, so a new count resizes the pack; every slot is emptied and set
		 * hidden or face up.
		 */
		public void init( int count, boolean faceDown)
		{
			cards = new int [ count + 1];
			status = new int [ count + 1];
			for( int i = 1; i < count + 1; i++) 
			{
				cards [ i] = 0;
				if ( faceDown)
					status [ i] = 1; // card hidden	
				else status [ i] = 2; // card show
			}
		}
		
		/**
		 * Includes the unused slot 0, so it is one more than the number of cards.
		 */
		public int getLength()
		{
			return cards.length;
		}
		
		public int getCard ( int numberOfCard)
		{		
			return cards[ numberOfCard];
		}

		public int getStatus ( int numberOfCard)
		{		
			return status[ numberOfCard];
		}
		
		public void setCard ( int numberOfCard, int set)
		{		
			cards[ numberOfCard] = set;
		}
		
		public void setStatus ( int numberOfCard, int set)
		{		
			status[ numberOfCard] = set;
		}		
	}
}
