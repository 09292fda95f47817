/*
 * Holds a fixed table of user-interface strings for twenty languages and passes the current
 * language choice to native code. The languages array gives each language a position, and LANG
 * holds one row of message strings for each position, so a language index and a message id
 * together select one string, as in LANG[index][id]. The current language is not stored in any
 * Java field: setLangIndex and getLangIndex only forward to two native methods, so the choice
 * lives entirely on the native side. Nothing here checks an index against the table before it is
 * used or forwarded.
 */
package com.samsung.lang;

/**
 * Made only of static members, so callers use the class name and never need an instance. The two
 * tables are built once when the class initialises. The language setting is read and written only
 * through the native pair at the bottom of the class.
 */
public class LangArray{

	/**
	 * Language names, where the position of a name is its language index: German is 0, English is
	 * 1 and Slovenian is 19, twenty names in all. LANG has one row for each name in the same
	 * order, so adding, removing or reordering a name here means doing the same to the rows of
	 * LANG, or every later index points at another language's strings. For example, removing Dutch
	 * at 5 would make index 6 name Danish while LANG[6] still held the Swedish row. The final
	 * modifier fixes only the array reference, so any code can still overwrite its elements.
	 */
	public static final String[] languages = {
		"German", 				        // 0
		"English", 				        // 1
		"Italian", 				        // 2
		"French", 				        // 3
		"Spanish", 				        // 4
		"Dutch", 	  				// 5
		"Swedish", 	  			        // 6
		"Danish",                               // 7
		"Portuguese",                           // 8
		"Finnish",                              // 9
		"Norwegian",                            // 10
		"Greek",                                // 11
		"Turkish",                              // 12
		"Hungarian",                            // 13
		"Polish",                               // 14
		"Russian",                              // 15
		"Czech",                                // 16
		"Romanian",                             // 17
		"Slovak",                               // 18
		"Slovenian",                            // 19
	};

	// One row per entry of languages, every row indexed by the same message ids
	public static final String[][] LANG = {
		{
		"Zur\u00fcck", // 0
		"Speichern", // 1
		"Start", // 2
		"Info", // 3
		"Entfernen", // 4
		"Aktualisieren", // 5
		"Installieren", // 6
		"Abbrechen", // 7
		"Einstellungen", // 8
		"Info", // 9
		"", // 10
		"Stopp", // 11
		"N\u00e4chste", // 12
		"", // 13
		"Fehler", // 14
	// About
		"", // 15
		"Version", // 16
		"Hersteller", // 17
		"Inhalt", // 18
		"Website", // 19
		"Best\u00e4tigung", // 20
		"Passwort", // 21
		"Warnung", // 22
		"Unbekannt", // 23
	// Calendar
		"Januar", // 24
		"Februar", // 25
		"", // 26
		"April", // 27
		"", // 28
		"Juni", // 29
		"Juli", // 30
		"August", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"Dezember", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"Mittag", // 55
		"Mittern.", // 56
		"", // 57
		"", // 58
		"Datum", // 59
		"", // 60
	// Symbol Names
		"Symboltabelle", // 61
	// Other
		"Hauptfenster", // 62
		"wurde mit Erfolg installiert!", // 63
		"wurde mit Erfolg aktualisiert!", // 64
		"\u00fcberschreitung der max. Installationen!", // 65
		"Info zu Wireless Profile", // 66
		"Start nicht m\u00f6glich: ", // 67
		"Zugriff nicht m\u00f6glich: ", // 68
		"L\u00f6schen nicht m\u00f6glich!", // 69
		"Aktualisierung nicht m\u00f6glich!", // 70
		"Wirklich l\u00f6schen: ", // 71
		"L\u00f6schen entfernt unwiderruflich alle Daten.", // 72
		"Diese Suite enth\u00e4lt", // 73
		"Aktualisierung abgebrochen.", // 74
		"Aktualisierung wird beendet.", // 75
		"Geben Sie eine Website ein, von der installiert werden soll:", // 76
		"URL der Website einstellen", // 77
		"gespeichert!", // 78
		"Installation abgebrochen.", // 79
		"Installation wird beendet.", // 80
		"installiert!", // 81
		"aktualisiert!", // 82
		"Aktualisierung im Gang", // 83
		"Kennung eingeben", // 84
		"Die Kennung wurde nicht eingegeben.", // 85
		"Das Passwort wurde nicht eingegeben.", // 86
		"Bitte warten!", // 87
		"Die Verbindung wurde unterbrochen, und die Installation ist nicht abgeschlossen. Beginnen Sie erneut mit der Installation.", // 88
		"Fehler bei der Installation", // 89
		"W\u00e4hlen Sie eine Option f\u00fcr die Installation:", // 90
		"Keine MIDlet-Suites gefunden. \u00fcberpr\u00fcfen Sie den URL auf Richtigkeit.", // 91
		"Die Verbindung ist gescheitert. \u00fcberpr\u00fcfen Sie den URL der Website, und versuchen Sie es noch einmal.", // 92
		"%1 kann nicht installiert werden, da wesentliche Daten aus der Anwendungsdatei fehlen (.jad).", // 93
		"%1 kann nicht installiert werden, da wichtige Daten aus dem Archivdatei (.jar) fehlen.", // 94
		"%1 kann nicht installiert werden, da wichtige Daten der Website und der Anwendungsdatei nicht \u00fcbereinstimmen.", // 95
		"Eine neuere Version von %1 ist auf diesem Ger\u00e4t bereits installiert.", // 96
		"Eine \u00e4ltere Version von %1 ist auf diesem Ger\u00e4t bereits installiert. M\u00f6chten Sie die \u00e4ltere Version aktualisieren?", // 97
		"Kann nicht erneut installiert werden!", // 98
		"Dieselbe Version von %1 ist auf diesem Ger\u00e4t bereits installiert. M\u00f6chten Sie die vorhandene Version aktualisieren?", // 99
		"%1 ist bei diesem URL nicht auffindbar. Weitere Informationen erhalten Sie vom Provider der Anwendung.", // 100
		"Die Archivdatei (.jar) f\u00fcr %1 ist unter diesem URL nicht auffindbar. Weitere Informationen erhalten Sie vom Provider der Anwendung.", // 101
		"%1 kann nicht installiert werden, da wichtige Daten nicht richtig formatiert und ung\u00fcltig sind.", // 102
		"Es gibt nicht genug Platz f\u00fcr die Installation von %1 (%3 K werden f\u00fcr die Installation ben\u00f6tigt). Entfernen Sie andere Elemente, um Platz frei zu machen.", // 103
		"Die Archivdatei (.jar) f\u00fcr %1 ist anscheinend nicht vom richtigen Typ. Weitere Informationen erhalten Sie vom Provider der Anwendung.", // 104
		"Die Anwendungsdatei (.jad) f\u00fcr %1 ist anscheinend nicht vom richtigen Typ. Weitere Informationen erhalten Sie vom Provider der Anwendung.", // 105
		"Die Archivdatei (.jar) f\u00fcr %1 ist anscheinend besch\u00e4digt. Weitere Informationen erhalten Sie vom Provider der Anwendung.", // 106
		"Die neue Version von %1 stammt nicht vom selben Provider wie die alte Version. Die URLs f\u00fcr den Download stimmen nicht \u00fcberein. M\u00f6chten Sie die neue Version installieren?\n\nAlter URL: %3\nNeuer URL: %2", // 107
		"Der Server hat eine Authentifizierung des Benutzers mit einem Schema angefordert, das von diesem Ger\u00e4t nicht unterst\u00fctzt wird.", // 108
		"%1 ist nicht daf\u00fcr bestimmt, mit diesem Ger\u00e4t zu arbeiten und kann nicht installiert werden.", // 109
		"Kein Speicher verf\u00fcgbar! ", // 110
		"Ein erforderliches Attribut fehlt", // 111
		"Ein erforderliches Attribut im JAR-Manifest passt nicht zu dem in JAD", // 112
		"Fehler bei der Authentifizierung der Anwendungssuite", // 113
		"Die heruntergeladene JAR-Datei hatte nicht die in JAD angegebene Gr\u00f6\u00dfe", // 114
		"Die Anwendung ist eine \u00e4ltere Version einer bereits installierten Anwendung", // 115
		"Die Anwendung ist eine neuere Version einer bereits installierten Anwendung", // 116
		"JAD-Server nicht gefunden", // 117
		"JAD nicht gefunden", // 118
		"JAR-Server nicht gefunden", // 119
		"JAR nicht gefunden", // 120
		"JAR ist besch\u00e4digt", // 121
		"JAR hatte nicht den richtigen Datentr\u00e4gertyp, Typ war ", // 122
		"Der Server hatte keine Ressource mit einem akzeptablen Datentr\u00e4gertyp f\u00fcr den JAR URL (Kode 406).", // 123
		"JAD hatte nicht den richtigen Datentr\u00e4gertyp, Typ war ", // 124
		"Der Server hatte keine Ressource mit einem akzeptablen Datentr\u00e4gertyp f\u00fcr den JAD URL (Kode 406).", // 125
		"Ein Schl\u00fcssel oder ein Wert hat nicht das richtige Format", // 126
		"Der Speicher reicht f\u00fcr die Installation dieser Suite nicht aus", // 127
		"Authentifizierung erforderlich oder gescheitert", // 128
		"Die zu installierende JAD-Datei geh\u00f6rt zu einer vorhandenen Suite, stammt aber nicht aus derselben Domain wie die vorhandene.", // 129
		"Authentifizierung beim Server nicht m\u00f6glich, Schema nicht unterst\u00fctzt", // 130
		"Konfiguration oder Profil nicht unterst\u00fctzt.", // 131
		"Keine MIDlet-Suites gefunden.", // 132
		"Sprache", // 133
		},
		{
		"Back", // 0
		"Save", // 1
		"Launch", // 2
		"Info", // 3
		"Remove", // 4
		"Update", // 5
		"Install", // 6
		"Cancel", // 7
		"Settings", // 8
		"About", // 9
		"", // 10
		"Stop", // 11
		"Next", // 12
		"", // 13
		"Error", // 14
	// About
		"Size", // 15
		"Version", // 16
		"Vendor", // 17
		"Contents", // 18
		"Website", // 19
		"Confirmation", // 20
		"Password", // 21
		"Warning", // 22
		"Unknown", // 23
	// Calendar
		"January", // 24
		"February", // 25
		"March", // 26
		"April", // 27
		"May", // 28
		"June", // 29
		"July", // 30
		"August", // 31
		"September", // 32
		"October", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"May", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"Dec", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"noon", // 55
		"mid.", // 56
		"", // 57
		"", // 58
		"date", // 59
		"time", // 60
	// Symbol Names
		"Symbol Table", // 61
	// Other
		"Main Screen", // 62
		"was successfully installed !", // 63
		"was successfully updated !", // 64
		"Exceed the max installation limit!!", // 65
		"About Wireless Profile", // 66
		"Cannot start: ", // 67
		"Cannot access: ", // 68
		"Can't Remove!", // 69
		"Can't Update!", // 70
		"Are you sure you want to remove ", // 71
		"Removing will erase all data and cannot be undone.", // 72
		"This suite contains", // 73
		"Update cancelled.", // 74
		"Finishing update.", // 75
		"Enter a website to Install From:", // 76
		"Set Website URL", // 77
		"Saved!", // 78
		"Installation cancelled.", // 79
		"Finishing installation.", // 80
		"installed !", // 81
		"updated !", // 82
		"Updating", // 83
		"Please Enter ID", // 84
		"The ID has not been entered.", // 85
		"The password has not been entered.", // 86
		"Please Wait !", // 87
		"The connection dropped and the installation did not complete. Please try installing again.", // 88
		"Install Error", // 89
		"Select one to install:", // 90
		"No MIDlet Suites found. Check the URL to make sure it is correct.", // 91
		"The connection failed. Please check the website URL and try again.", // 92
		"%1 cannot be installed because critical information is missing from the application file (.jad).", // 93
		"%1 cannot be installed because critical information is missing from the archive file (.jar).", // 94
		"%1 cannot be installed because critical information between the website and the application file does not match.", // 95
		"A newer version of %1 is already installed on this device.", // 96
		"An older version of %1 is already installed on this device. Do you want to update the older version?", // 97
		"Can't be    \n installed again!!", // 98
		"The same version of %1 is already installed on this device. Do you want to update the existing version?", // 99
		"%1 cannot be found at this URL. Contact the application provider for more information.", // 100
		"The archive file (.jar) for %1 cannot be found at its URL. Contact the application provider for more information.", // 101
		"%1 cannot be installed because critical information is not formatted correctly and is invalid.", // 102
		"There is not enough room to install %1 (%3K is needed for installation.). Try removing other items to free up space.", // 103
		"The archive file (.jar) for %1 does not appear to be the correct type. Contact the application provider for more information.", // 104
		"The application file (.jad) for %1 does not appear to be the correct type. Contact the application provider for more information.", // 105
		"The archive file (.jar) for %1 appears to be corrupt. Contact the application provider for more information.", // 106
		"The new version of %1 is not from the same provider as the old version. The download URLs do not match. Do you want to install the new version?\n\nOld URL: %3\nNew URL: %2", // 107
		"The server has requested an authentication of the user with a scheme that this device does not support.", // 108
		"%1 is not designed to work with this device and cannot be installed.", // 109
		"Storage is not available! ", // 110
		"A required attribute is missing", // 111
		"A required attribute in the JAR manifest do not match the one in the JAD", // 112
		"Error authenticating the application suite", // 113
		"The Jar downloaded was not the size in the JAD", // 114
		"The application is an older version of one that is already installed", // 115
		"The application is an newer version of one that is already installed", // 116
		"JAD server not found", // 117
		"JAD not found", // 118
		"JAR server not found", // 119
		"JAR not found", // 120
		"JAR is corrupt", // 121
		"JAR did not have the correct media type, it had ", // 122
		"The server did not have a resource with an acceptable media type for the JAR URL. (code 406)", // 123
		"JAD did not have the correct media type, it had ", // 124
		"The server did not have a resource with an acceptable media type for the JAD URL. (code 406)", // 125
		"A key or value is not in the proper format", // 126
		"There is insuffient storage to install this suite", // 127
		"Authentication required or failed", // 128
		"The JAD to be installed is for an existing suite, but not from the same domain as the existing one.", // 129
		"Cannot authenticate with the server, unsupported scheme", // 130
		"Either the configuration or profile is not supported.", // 131
		"No MIDlet Suites found.", // 132
		"Language", // 133
		},
		{
		"Indietro", // 0
		"Salva", // 1
		"", // 2
		"Informazioni", // 3
		"Rimuovi", // 4
		"Aggiorna", // 5
		"Installa", // 6
		"Annulla", // 7
		"Impostazioni", // 8
		"Informazioni su", // 9
		"", // 10
		"Interrompi", // 11
		"Avanti", // 12
		"", // 13
		"Errore", // 14
	// About
		"Dimensioni", // 15
		"Versione", // 16
		"Fornitore", // 17
		"Sommario", // 18
		"Sito web", // 19
		"Conferma", // 20
		"Password", // 21
		"Attenzione", // 22
		"Sconosciuto", // 23
	// Calendar
		"Gennaio", // 24
		"Febbraio", // 25
		"Marzo", // 26
		"Aprile", // 27
		"Maggio", // 28
		"", // 29
		"Luglio", // 30
		"Agosto", // 31
		"Settembre", // 32
		"Ottobre", // 33
		"Novembre", // 34
		"Dicembre", // 35
		"Gen", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"Set", // 44
		"", // 45
		"", // 46
		"", // 47
		"Dom", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"mezzogiorno", // 55
		"", // 56
		"", // 57
		"", // 58
		"data", // 59
		"", // 60
	// Symbol Names
		"Tabella simboli", // 61
	// Other
		"Schermata principale", // 62
		"istallato con successo!", // 63
		"aggiornato con successo!", // 64
		"Limite massimo di installazioni superato!", // 65
		"Informazioni profilo wireless", // 66
		"Impossibile avviare: ", // 67
		"Impossibile accedere: ", // 68
		"Impossibile rimuovere!", // 69
		"Impossibile aggiornare!", // 70
		"Rimuovere veramente ", // 71
		"La rimozione determina la cancellazione di tutti i dati e non pu\u00f2 essere annullata.", // 72
		"Questa suite contiene", // 73
		"Aggiornamento annullato.", // 74
		"Conclusione aggiornamento.", // 75
		"Specificare un sito web dal quale eseguire l'installazione:", // 76
		"Imposta URL sito web", // 77
		"Salvato!", // 78
		"Installazione annullata.", // 79
		"Termine installazione.", // 80
		"installato!", // 81
		"aggiornato!", // 82
		"Aggiornamento", // 83
		"Inserire ID", // 84
		"L'ID non \u00e8 stato inserito.", // 85
		"La password non \u00e8 stata inserita.", // 86
		"Attendere!", // 87
		"La connessione si \u00e8 interrotta e l'installazione non \u00e8 stata completata. Riprovare a eseguire l'installazione.", // 88
		"Errore di installazione", // 89
		"Selezionarne una da installare:", // 90
		"Non \u00e8 stata trovata nessuna suite MIDlet. Controllare l'URL per assicurarsi che sia corretta.", // 91
		"Connessione non riuscita. Controllare l'URL del sito web e riprovare.", // 92
		"Impossibile installare %1, in quanto mancano informazioni essenziali nel file dell'applicazione (.jad).", // 93
		"Impossibile installare %1, in quanto mancano informazioni essenziali nel file di archivio (.jar).", // 94
		"Impossibile installare %1, in quanto le informazioni essenziali tra il sito web e il file dell'applicazione non corrispondono.", // 95
		"Su questo dispositivo \u00e8 gi\u00e0 installata una versione recente di %1.", // 96
		"Su questo dispositivo \u00e8 gi\u00e0 installata una vecchia versione di %1. Aggiornare la vecchia versione?", // 97
		"Impossibile reinstallare!", // 98
		"Su questo dispositivo \u00e8 gi\u00e0 installata la stessa versione di %1. Aggiornare la versione esistente?", // 99
		"Impossibile trovare %1 in questo URL. Per ulteriori informazioni, contattare il fornitore dell'applicazione.", // 100
		"Impossibile trovare il file di archivio (.jar) per %1 in questo URL. Per ulteriori informazioni, contattare il fornitore dell'applicazione.", // 101
		"Impossibile installare %1, in quanto le informazioni essenziali non sono formattate correttamente e non sono valide.", // 102
		"Spazio insufficiente per installare %1 (per l'installazione sono necessari %3 K.). Provare a rimuovere altri elementi per rendere disponibile pi\u00f9 spazio.", // 103
		"Il file di archivio (.jar) per %1 non sembra essere del tipo corretto. Per ulteriori informazioni, contattare il fornitore dell'applicazione.", // 104
		"Il file dell'applicazione (.jad) per %1 non sembra essere del tipo corretto. Per ulteriori informazioni, contattare il fornitore dell'applicazione.", // 105
		"Il file di archivio (.jar) per %1 sembra essere danneggiato. Per ulteriori informazioni, contattare il fornitore dell'applicazione.", // 106
		"La nuova versione di %1 non appartiene allo stesso fornitore della vecchia versione. Gli URL di scaricamento non corrispondono. Si desidera installare la nuova versione?\n\nVecchio URL: %3\nNuovo URL: %2", // 107
		"Il server ha richiesto un'autenticazione dell'utente con uno schema che questo dispositivo non supporta.", // 108
		"%1 non \u00e8 progettato per lavorare con questo dispositivo e non pu\u00f2 essere installato.", // 109
		"Memorizzazione non disponibile! ", // 110
		"Manca un attributo necessario", // 111
		"Un attributo necessario nel manifesto JAR non corrisponde a quello nel JAD", // 112
		"Errore di autenticazione della suite dell'applicazione", // 113
		"Il Jar scaricato non aveva le dimensioni nel JAD", // 114
		"L'applicazione \u00e8 una vecchia versione di quello gi\u00e0 installato", // 115
		"L'applicazione \u00e8 una versione recente di quello gi\u00e0 installato", // 116
		"Server JAD non trovato", // 117
		"", // 118
		"Server JAR non trovato", // 119
		"JAR non trovato", // 120
		"JAR danneggiato", // 121
		"JAR non aveva il tipo di supporto corretto, aveva ", // 122
		"Il server non aveva una risorsa con un tipo di supporto accettabile per l'URL JAR. (codice 406)", // 123
		"JAD non aveva il tipo di supporto corretto, aveva ", // 124
		"Il server non aveva una risorsa con un tipo di supporto accettabile per l'URL JAD. (codice 406)", // 125
		"Una chiave o un valore non \u00e8 nel formato corretto", // 126
		"Spazio insufficiente per installare questa suite", // 127
		"Autenticazione richiesta o non riuscita", // 128
		"Il JAD da installare \u00e8 per una suite esistente, ma non proviene dallo stesso dominio di quello esistente.", // 129
		"Impossibile autenticare con il server, schema non supportato", // 130
		"Configurazione o profilo non supportati.", // 131
		"Non \u00e8 stata trovata nessuna suite MIDlet.", // 132
		"Lingua", // 133
		},
		{
		"Retour", // 0
		"Enregistrer", // 1
		"D\u00e9marrer", // 2
		"Info", // 3
		"Supprimer", // 4
		"Mettre \u00e0 jour", // 5
		"Installer", // 6
		"Annuler", // 7
		"Configuration", // 8
		"A propos de", // 9
		"Aller", // 10
		"Arr\u00eater", // 11
		"Suivant", // 12
		"", // 13
		"Erreur", // 14
	// About
		"Taille", // 15
		"Version", // 16
		"Fabricant", // 17
		"Contenu", // 18
		"Page Web", // 19
		"Confirmation", // 20
		"Mot de passe", // 21
		"Avertissement", // 22
		"Inconnu", // 23
	// Calendar
		"Janvier", // 24
		"F\u00e9vrier", // 25
		"Mars", // 26
		"Avril", // 27
		"", // 28
		"Juin", // 29
		"Juillet", // 30
		"", // 31
		"Septembre", // 32
		"Octobre", // 33
		"Novembre", // 34
		"D\u00e9cembre", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"midi", // 55
		"minuit", // 56
		"", // 57
		"", // 58
		"date", // 59
		"heure", // 60
	// Symbol Names
		"Symboles", // 61
	// Other
		"Ecran principal", // 62
		"a \u00e9t\u00e9 correctement install\u00e9 !", // 63
		"a \u00e9t\u00e9 correctement mis \u00e0 jour !", // 64
		"Limite d'installation d\u00e9pass\u00e9e !!", // 65
		"A propos du profil", // 66
		"D\u00e9marrage impossible : ", // 67
		"Acc\u00e8s impossible : ", // 68
		"Suppression impossible !", // 69
		"Mise \u00e0 jour impossible !", // 70
		"Voulez-vous vraiment supprimer ", // 71
		"La suppression effacera d\u00e9finitivement toutes les donn\u00e9es.", // 72
		"Cette suite contient", // 73
		"Mise \u00e0 jour annul\u00e9e.", // 74
		"Mise \u00e0 jour termin\u00e9e.", // 75
		"Entrer une page Web pour l'installation :", // 76
		"Configurer l'URL de la page Web", // 77
		"Enregistr\u00e9e !", // 78
		"Installation annul\u00e9e.", // 79
		"Installation termin\u00e9e.", // 80
		"install\u00e9 !", // 81
		"", // 82
		"Mise \u00e0 jour", // 83
		"Entrez l'ID", // 84
		"ID non saisie.", // 85
		"Mot de passe non saisi.", // 86
		"Attendez SVP !", // 87
		"La connexion a \u00e9chou\u00e9 et l'installation ne s'est pas achev\u00e9e. R\u00e9essayez.", // 88
		"Erreur d'installation", // 89
		"S\u00e9lectionnez l'application \u00e0 installer :", // 90
		"Suites MIDlet introuvables. V\u00e9rifiez que l'URL est correcte.", // 91
		"Echec de connexion. V\u00e9rifiez l'URL de la page Web et r\u00e9essayez.", // 92
		"Impossible d'installer %1 car une information critique est absente du fichier d'application (.jad).", // 93
		"Impossible d'installer %1 car une information critique est absente du fichier d'archive (.jar).", // 94
		"Impossible d'installer %1 car une information critique ne correspond pas entre la page Web et le fichier d'application.", // 95
		"Une version plus r\u00e9cente de %1 est d\u00e9j\u00e0 install\u00e9e sur cet appareil.", // 96
		"Une version plus ancienne de %1 est d\u00e9j\u00e0 install\u00e9e sur cet appareil. Voulez-vous la mettre \u00e0 jour ?", // 97
		"R\u00e9installation impossible !!", // 98
		"Une version identique de %1 est d\u00e9j\u00e0 install\u00e9e sur cet appareil. Voulez-vous mettre \u00e0 jour la version existante ?", // 99
		"%1 introuvable \u00e0 cette URL. Pour plus d'informations, contactez le fournisseur de l'application.", // 100
		"Le fichier d'archive (.jar) de %1 est introuvable \u00e0 cette URL. Pour plus d'informations, contactez le fournisseur de l'application.", // 101
		"Impossible d'installer %1 car une information critique n'est pas format\u00e9e correctement et est invalide.", // 102
		"Espace insuffisant pour l'installation de %1 (%3K sont n\u00e9cessaires). Supprimez d'autres composants pour lib\u00e9rer de l'espace.", // 103
		"Le type du fichier d'archive (.jar) de %1 semble incorrect. Pour plus d'informations, contactez le fournisseur de l'application.", // 104
		"Le type du fichier d'application (.jad) de %1 semble incorrect. Pour plus d'informations, contactez le fournisseur de l'application.", // 105
		"Le fichier d'archive (.jar) de %1 semble corrompu. Pour plus d'informations, contactez le fournisseur de l'application.", // 106
		"La nouvelle et l'ancienne versions de %1 ne proviennent pas du m\u00eame fournisseur. Les URL de t\u00e9l\u00e9chargement ne correspondent pas. Voulez-vous installer la nouvelle version ?\n\nAncienne URL: %3\nNouvelle URL: %2", // 107
		"Le serveur a demand\u00e9 l'identification de l'utilisateur selon un sch\u00e9ma non support\u00e9 par cet appareil.", // 108
		"%1 n'est pas con? pour fonctionner sur cet appareil. Installation impossible.", // 109
		"Pas d'espace disponible! ", // 110
		"Un attribut requis est manquant", // 111
		"Un attribut requis dans la d\u00e9claration du JAR ne correspond pas \u00e0 celui du JAD", // 112
		"Erreur d'identification de la suite d'applications", // 113
		"Le JAR t\u00e9l\u00e9charg\u00e9 n'est pas de la taille indiqu\u00e9e dans le JAD", // 114
		"La version de l'application est plus ancienne que celle d\u00e9j\u00e0 install\u00e9e", // 115
		"La version de l'application est plus r\u00e9cente que celle d\u00e9j\u00e0 install\u00e9e", // 116
		"Serveur de JAD introuvable", // 117
		"JAD introuvable", // 118
		"Serveur de fichiers JAR introuvable", // 119
		"Fichier JAR introuvable", // 120
		"Fichier JAR corrompu", // 121
		"Le support du fichier JAR est incorrect :", // 122
		"Le serveur ne dispose pas de ressources ayant un type de support compatible avec l'URL du JAR. (code 406)", // 123
		"Le support du fichier JAD est incorrect :", // 124
		"Le serveur ne dispose pas de ressources ayant un type de support compatible avec l'URL du JAD. (code 406)", // 125
		" Format de cl\u00e9 ou de valeur incorrect", // 126
		"Espace insuffisant pour enregistrer cette suite", // 127
		"Identification requise ou ayant \u00e9chou\u00e9", // 128
		"Le JAD \u00e0 installer appartient \u00e0 une suite existante mais ne provient pas du m\u00eame domaine.", // 129
		"Identification impossible avec le serveur. Sch\u00e9ma non support\u00e9.", // 130
		"Configuration ou profil non support\u00e9.", // 131
		"Suites MIDlet introuvables.", // 132
		"Langue", // 133
		},
		{
		"Atr\u00e1s", // 0
		"Guardar", // 1
		"Iniciar", // 2
		"Info", // 3
		"Eliminar", // 4
		"Actualizar", // 5
		"Instalar", // 6
		"Cancelar", // 7
		"Configuraci\u00f3n", // 8
		"Acerca de", // 9
		"", // 10
		"Detener", // 11
		"Siguiente", // 12
		"Aceptar", // 13
		"Error", // 14
	// About
		"Tama\u00f1o", // 15
		"Versi\u00f3n", // 16
		"Proveedor", // 17
		"Contenido", // 18
		"P\u00e1gina Web", // 19
		"Confirmaci\u00f3n", // 20
		"Contrase\u00f1a", // 21
		"Advertencia", // 22
		"Desconocido/a", // 23
	// Calendar
		"Enero", // 24
		"Febrero", // 25
		"Marzo", // 26
		"Abril", // 27
		"Mayo", // 28
		"Junio", // 29
		"Julio", // 30
		"Agosto", // 31
		"Septiembre", // 32
		"Octubre", // 33
		"Noviembre", // 34
		"Diciembre", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"May", // 40
		"", // 41
		"", // 42
		"Agos", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"Dom", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"mediod\u00eda", // 55
		"medianoche", // 56
		"", // 57
		"", // 58
		"Fecha", // 59
		"Hora", // 60
	// Symbol Names
		"S\u00edmbolos", // 61
	// Other
		"Pantalla principal", // 62
		"se ha instalado correctamente.", // 63
		"se ha actualizado correctamente", // 64
		"Se ha excedido el l\u00edmite m\u00e1ximo de instalaci\u00f3n.", // 65
		"Acerca del perfil inal\u00e1mbrico", // 66
		"No se puede iniciar: ", // 67
		"No se puede acceder a: ", // 68
		"No se puede eliminar", // 69
		"No se puede actualizar", // 70
		"\u00bfEst\u00e1 seguro de que desea eliminarlo?", // 71
		"Si lo elimina borrar\u00e1 todos los datos definitivamente", // 72
		"Este paquete contiene", // 73
		"Actualizaci\u00f3n cancelada.", // 74
		"Terminando actualizaci\u00f3n.", // 75
		"Introduzca una p\u00e1gina Web desde la que instalar:", // 76
		"Configurar URL de la p\u00e1gina", // 77
		"Guardada", // 78
		"Instalaci\u00f3n cancelada", // 79
		"Terminando instalaci\u00f3n", // 80
		"instalado", // 81
		"actualizado", // 82
		"Actualizando", // 83
		"Introduzca ID", // 84
		"No se ha introducido ID", // 85
		"No se ha introducido la contrase\u00f1a", // 86
		"Espere", // 87
		"Ha fallado la conexi\u00f3n y la instalaci\u00f3n no se ha completado. Int\u00e9ntelo de nuevo.", // 88
		"Error de instalaci\u00f3n", // 89
		"Seleccione la que desee instalar:", // 90
		"No se han encontrado conjuntos de MIDlet. Compruebe la URL para asegurarse de que es correcta.", // 91
		"Ha fallado la conexi\u00f3n. Compruebe la URL de la p\u00e1gina e int\u00e9ntelo de nuevo.", // 92
		"No se puede instalar %1 porque falta informaci\u00f3n importante del archivo de aplicaci\u00f3n (.jad).", // 93
		"No se puede instalar %1 porque falta informaci\u00f3n importante del fichero de archivos (.jad).", // 94
		"No se puede instalar %1 porque falta informaci\u00f3n importante de la p\u00e1gina Web  y el archivo de aplicaci\u00f3n no se corresponde.", // 95
		"Ya se ha instalado una versi\u00f3n m\u00e1s reciente de %1 en este dispositivo.", // 96
		"Ya se ha instalado una versi\u00f3n m\u00e1s antigua de %1 en este dispositivo. \u00bfDesea actualizar la versi\u00f3n anterior?", // 97
		"No se puede instalar de nuevo.", // 98
		"Ya se ha instalado esa misma versi\u00f3n de %1 en este dispositivo. \u00bfDesea instalar la versi\u00f3n existente?.", // 99
		"No se puede encontrar %1 en esta URL. P\u00f3ngase en contacto con el proveedor de aplicaciones para obtener m\u00e1s informaci\u00f3n.", // 100
		"No se puede encontrar el fichero de archivos (.jar) de %1 en esta URL. P\u00f3ngase en contacto con el proveedor de aplicaciones para obtener m\u00e1s informaci\u00f3n.", // 101
		"No se puede instalar %1 porque la informaci\u00f3n importante no se ha formateado correctamente o no es v\u00e1lida.", // 102
		"No hay espacio suficiente para instalar %1 (se necesita %3K para la instalaci\u00f3n. Intente borrar otra informaci\u00f3n o liberar espacio.", // 103
		"El fichero de archivos (.jar) no parece ser el tipo correcto. P\u00f3ngase en contacto con el proveedor de aplicaciones para obtener m\u00e1s informaci\u00f3n.", // 104
		"El fichero de aplicaciones (.jar) de %1 no parece ser del tipo correcto. P\u00f3ngase en contacto con el proveedor de aplicaciones para obtener m\u00e1s informaci\u00f3n.", // 105
		"El fichero de archivos (.jar) de 1% parece estar da\u00f1ado. P\u00f3ngase en contacto con el proveedor de aplicaciones para obtener m\u00e1s informaci\u00f3n.", // 106
		"Esta nueva versi\u00f3n de %1 no es del mismo proveedor que la anterior. Las URL de descarga no coinciden. \u00bfDesea desea instalar la nueva versi\u00f3n?\n\nOld URL: %3\nNew URL: %2?", // 107
		"El servidor ha pedido una autentificaci\u00f3n del usuario cuyo esquema no soporta este dispositivo.", // 108
		"%1 no se ha dise\u00f1ado para funcionar en este dispositivo por lo que no puede instalarse.", // 109
		"No hay espacio disponible.", // 110
		"Falta un atributo requerido", // 111
		"El atributo requerido del JAR manifiesto no coincide con el que aparece en el JAD", // 112
		"Error de autentificaci\u00f3n del conjunto de aplicaciones.", // 113
		"El Jar descargado no tiene el tama\u00f1o indicado en el JAD", // 114
		"La versi\u00f3n de la aplicaci\u00f3n es m\u00e1s reciente que la que est\u00e1 instalada", // 115
		"La versi\u00f3n de la aplicaci\u00f3n es m\u00e1s reciente que la que est\u00e1 instalada", // 116
		"Servidor de JAD no encontrado", // 117
		"JAD no encontrado", // 118
		"Servidor de JAR no encontrado", // 119
		"JAR no encontrado", // 120
		"JAR est\u00e1 da\u00f1ado", // 121
		"El JAR no tiene el tipo de soporte correcto, tiene", // 122
		"El servidor no dispone de recursos con un tipo de soporte compatible con la URL del JAR (c\u00f3digo 406)", // 123
		"El JAD no tiene el tipo de soporte correcto, tiene", // 124
		"El servidor no dispone de recursos con un tipo de soporte compatible con la URL del JAD (c\u00f3digo 406)", // 125
		"Una clave o valor no tiene el formato correcto.", // 126
		"No hay espacio suficiente para instalar este conjunto", // 127
		"Autentificaci\u00f3n requerida o incorrecta", // 128
		"El JAD que desea instalar pertenece a un conjunto existente pero no al mismo dominio que el actual.", // 129
		"No se puede efectuar la autentificaci\u00f3n en el servidor, esquema incompatible", // 130
		"Ni la configuraci\u00f3n ni el perfil son compatibles.", // 131
		"No se han encontrado conjuntos de MIDlet.", // 132
		"Idioma", // 133
		},
		{
		"Terug", // 0
		"Opslaan", // 1
		"Starten", // 2
		"Info", // 3
		"Verwijderen", // 4
		"Bijwerken", // 5
		"Installeren", // 6
		"Annuleren", // 7
		"Instellingen", // 8
		"Over", // 9
		"Start", // 10
		"Stop", // 11
		"Volgende", // 12
		"", // 13
		"Fout", // 14
	// About
		"Grootte", // 15
		"Versie", // 16
		"Leverancier", // 17
		"Inhoud", // 18
		"Website", // 19
		"Bevestigen", // 20
		"Wachtwoord", // 21
		"Waarschuwing", // 22
		"Onbekend", // 23
	// Calendar
		"Januari", // 24
		"Februari", // 25
		"Maart", // 26
		"April", // 27
		"", // 28
		"Juni", // 29
		"Juli", // 30
		"Augustus", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"Dec", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"datum", // 59
		"tijd", // 60
	// Symbol Names
		"Symbooltabel", // 61
	// Other
		"Hoofdscherm", // 62
		"is ge?stalleerd!", // 63
		"is bijgewerkt!", // 64
		"Max. aantal toepassingen bereikt!!", // 65
		"Over draadloos profiel", // 66
		"Kan de volgende toepassing niet starten: ", // 67
		"Geen toegang tot: ", // 68
		"Kan niet worden verwijderd!", // 69
		"Kan niet worden bijgewerkt!", // 70
		"Weet u zeker dat u de volgende toepassing wilt verwijderen: ", // 71
		"Als u voor Verwijderen kiest, worden alle gegevens gewist. Dit kan niet meer ongedaan worden gemaakt.", // 72
		"Deze suite bevat", // 73
		"Bijwerken geannuleerd.", // 74
		"Bijwerken wordt voltooid.", // 75
		"Geef de website in waar vanaf u wilt installeren: ", // 76
		"Website adres instellen ", // 77
		"Opgeslagen!", // 78
		"Installatie geannuleerd", // 79
		"Installatie wordt voltooid", // 80
		"ge?stalleerd!", // 81
		"bijgewerkt!", // 82
		"Bijwerken...", // 83
		"Geef ID in", // 84
		"U heeft geen ID ingegeven.", // 85
		"U heeft geen wachtwoord ingegeven.", // 86
		"Even geduld!", // 87
		"De verbinding is verbroken terwijl de installatie nog niet voltooid was. Probeer de toepassing opnieuw te installeren.", // 88
		"Fout bij installeren", // 89
		"Selecteer de applicatie die u wilt installeren:", // 90
		"Geen MIDlet suites gevonden. Controleer of het adres juist is.", // 91
		"Verbinding mislukt. Controleer het adres van de website en probeer het opnieuw.", // 92
		"%1 kan niet worden ge?stalleerd, omdat essenti?e gegevens in het toepassingsbestand (.jad) ontbreken.", // 93
		"%1 kan niet worden ge?stalleerd, omdat essenti?e gegevens in het archiefbestand (.jar) ontbreken.", // 94
		"%1 kan niet worden ge?stalleerd, omdat essenti?e gegevens niet overeenstemmen tussen de website en het applicatiebestand.", // 95
		"Op dit apparaat is al een nieuwere versie van %1 ge?stalleerd.", // 96
		" Op dit apparaat is al een oudere versie van %1 ge?stalleerd. Wilt u de oudere versie bijwerken?", // 97
		"Kan niet opnieuw worden ge?stalleerd!!", // 98
		"Op dit apparaat is al dezelfde versie van %1 ge?stalleerd. Wilt u de bestaande versie bijwerken?", // 99
		"%1 niet gevonden op dit adres. Neem voor meer informatie contact op met de provider van de toepassing.", // 100
		"Archiefbestand (.jar) voor %1 niet gevonden op dit adres. Neem voor meer informatie contact op met de provider van de toepassing.", // 101
		"%1 kan niet worden ge?stalleerd, omdat essenti?e informatie niet juist geformatteerd en ongeldig is.", // 102
		"Onvoldoende ruimte om %1 te installeren (voor de installatie is %3K nodig.). Maak ruimte vrij door andere items te verwijderen.", // 103
		"Het archiefbestand (.jar) voor %1 is waarschijnlijk niet van het juiste type. Neem voor meer informatie contact op met de provider van de toepassing.", // 104
		"Het toepassingsbestand (.jad) voor %1 is waarschijnlijk niet van het juiste type. Neem voor meer informatie contact op met de provider van de toepassing.", // 105
		"Het archiefbestand (.jar) voor %1 is waarschijnlijk beschadigd. Neem voor meer informatie contact op met de provider van de toepassing.", // 106
		"De nieuwe versie van %1 is niet van dezelfde provider als de oude versie. De adressen stemmen niet overeen. Wilt u de nieuwe versie installeren? \n\nOude adres: %3\nNieuwe adres: %2", // 107
		"De server heeft gevraagd om een verificatie van de gebruiker met een schema dat niet door dit apparaat wordt ondersteund.", // 108
		"%1 is niet geschikt voor dit type apparaat en kan niet worden ge?stalleerd.", // 109
		"Opslaan is niet beschikbaar! ", // 110
		"Een vereist kenmerk ontbreekt", // 111
		"Een vereist kenmerk in de JAR stemt niet overeen met dat in de JAD", // 112
		"Fout bij verificatie van de toepassingssuite", // 113
		"De grootte van de gedownloade JAR stemt niet overeen met de JAD", // 114
		"De versie van de toepassing is ouder dan de reeds ge?stalleerde versie ", // 115
		"De versie van de toepassing is nieuwer dan de reeds ge?stalleerde versie", // 116
		"JAD server niet gevonden", // 117
		"JAD niet gevonden ", // 118
		"JAR server niet gevonden ", // 119
		"JAR niet gevonden ", // 120
		"JAR is beschadigd", // 121
		"JAR bevat niet het juiste mediumtype, namelijk ", // 122
		"De server heeft geen resource met een geschikt mediumtype voor de JAR URL. (code 406)", // 123
		"JAD bevat niet het juiste mediumtype namelijk ", // 124
		"De server heeft geen resource met een geschikt mediumtype voor de JAR URL. (code 406)", // 125
		"Een sleutel of waarde heeft niet het juiste formaat", // 126
		"Onvoldoende geheugen om deze suite te installeren ", // 127
		"Verificatie vereist of mislukt.", // 128
		"De te installeren JAD is voor een bestaande suite, maar niet uit hetzelfde domein als de bestaande suite.", // 129
		"Verificatie met server niet mogelijk.  Schema wordt niet ondersteund.", // 130
		"De configuratie of het profiel wordt niet ondersteund.", // 131
		"Geen MIDlet suites gevonden.", // 132
		"Taalkeuze", // 133
		},
		{
		"Tillbaka", // 0
		"Spara", // 1
		"Starta", // 2
		"Information", // 3
		"Ta bort", // 4
		"Uppdatera", // 5
		"Installera", // 6
		"Radera", // 7
		"Inst\u00e4llningar", // 8
		"", // 9
		"", // 10
		"Stopp", // 11
		"N\u00e4sta", // 12
		"", // 13
		"", // 14
	// About
		"Storlek", // 15
		"Version", // 16
		"S\u00e4ljare", // 17
		"Inneh\u00e5ll", // 18
		"Webbplats", // 19
		"Bekr\u00e4fta", // 20
		"L\u00f6senord", // 21
		"Varning", // 22
		"Ok\u00e4nt", // 23
	// Calendar
		"Januari", // 24
		"Februari", // 25
		"Mars", // 26
		"April", // 27
		"", // 28
		"Juni", // 29
		"Juli", // 30
		"Augusti", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"Dec", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"mid.", // 55
		"mid.", // 56
		"", // 57
		"", // 58
		"Datum", // 59
		"", // 60
	// Symbol Names
		"Symboltabell", // 61
	// Other
		"", // 62
		"xx har installerats korrekt !", // 63
		"xx har uppdaterats korrekt !", // 64
		"Den maximala installationsgr\u00e4nsen \u00f6verstigs!!", // 65
		"Om Tr\u00e5dl\u00f6s Profil", // 66
		"Kan inte starta :", // 67
		"Kan inte komma \u00e5t:", // 68
		"Kan inte Ta bort !", // 69
		"Kan inte Uppdatera !", // 70
		"\u00c4r du s\u00e4ker p\u00e5 att du vill ta bort ", // 71
		"En borttagning kommer att radera all data och kan inte \u00e5ngras.", // 72
		"Denna upps\u00e4ttning inneh\u00e5ller", // 73
		"Uppdatering annullerad", // 74
		"Avslutning av uppdatering.", // 75
		"Skriv in en webbplats till Installera Fr\u00e5n:", // 76
		"St\u00e4ll in webbplatsens URL", // 77
		"Sparad ! ", // 78
		"Installation annullerad.", // 79
		"Installation avslutad.", // 80
		"Installerad !", // 81
		"Uppdaterad !", // 82
		"Uppdaterar", // 83
		"V\u00e4nligen skriv in ID", // 84
		"Ett ID har inte skrivits in", // 85
		"L\u00f6senordet har inte skrivits in", // 86
		"V\u00e4nligen v\u00e4nta !", // 87
		"Anslutningen avbr\u00f6ts och installationen kunde inte kompletterades. V\u00e4nligen f\u00f6rs\u00f6k installera igen.", // 88
		"Installeringsfel", // 89
		"V\u00e4lj en som ska installeras", // 90
		"Inga MIDlet-upps\u00e4ttningar har hittats. Kontrollera att URL:en \u00e4r korrekt.", // 91
		"Anslutningen misslyckades. V\u00e4nligen kontrollera webbplatsens URL och f\u00f6rs\u00f6k igen.", // 92
		"%1 kan inte installeras eftersom viktig information saknas i programfilen (.jad).", // 93
		"%1 kan inte installeras eftersom viktig information saknas i arkivfilen (.jad).", // 94
		"%1 kan inte installeras eftersom viktig information mellan webbplatsen och programfilen inte matchar.", // 95
		"En senare version av %1 \u00e4r redan installerad p\u00e5 denna apparat.", // 96
		"En \u00e4ldre version av %1 \u00e4r redan installerad p\u00e5 denna apparat. Vill du uppdatera den gamla versionen?", // 97
		"Kan inte installeras igen!!", // 98
		"Samma version av %1 \u00e4r redan installerad p\u00e5 denna apparat. Vill du uppdatera versionen som finns?", // 99
		"%1 kan inte hittas p\u00e5 denna URL. Kontakta programmets leverant\u00f6r f\u00f6r mer information.", // 100
		"Arkivfilen (.jar) f\u00f6r %1 kan inte hittas p\u00e5 dess URL. Kontakta programmets leverant\u00f6r f\u00f6r mer information.", // 101
		"%1 kan inte installeras eftersom viktig information inte har formaterats p\u00e5 korrekt s\u00e4tt och \u00e4r ogiltig.", // 102
		"Det finns inte tillr\u00e4ckligt utrymme f\u00f6r att installera %1 (%3 beh\u00f6vs f\u00f6r installationen.). F\u00f6rs\u00f6k att ta bort andra enheter f\u00f6r att f\u00e5 mer utrymme.", // 103
		"Arkivfilen (.jar) f\u00f6r %1 verkar inte vara den korrekta typen. Kontakta programmets leverant\u00f6r f\u00f6r mer information.", // 104
		"Programfilen (.jad) f\u00f6r %1 verkar inte vara den korrekta typen. Kontakta programmets leverant\u00f6r f\u00f6r mer information.", // 105
		"Arkivfilen (.jar) f\u00f6r %1 verkar vara f\u00f6rd\u00e4rvad. Kontakta programmets leverant\u00f6r f\u00f6r mer information.", // 106
		"Den nya versionen av %1 kommer inte fr\u00e5n samma leverant\u00f6r som den gamla versionen. De h\u00e4mtade URL:erna matchar inte. Vill du installera den nya versionen?\n\nOld URL: %3\nNew URL: %2", // 107
		"Servern har beg\u00e4rt en verifiering av anv\u00e4ndaren med ett schema som denna apparat inte st\u00f6djer.", // 108
		"%1 har inte framst\u00e4llts f\u00f6r att fungera med denna apparat och kan inte installeras.", // 109
		"Lagring \u00e4r inte tillg\u00e4nglig!", // 110
		"", // 111
		"Ett attribut i JAR-listan som kr\u00e4vs matchar inte med det i JAD-listan", // 112
		"Fel vid verifiering av programupps\u00e4ttningen", // 113
		"Storeleken p\u00e5 JAR:en som h\u00e4mtats \u00f6verenst\u00e4mmer inte med JAD:ens", // 114
		"Programmet \u00e4r en \u00e4ldre version av det som redan \u00e4r installerat", // 115
		"Programmet \u00e4r en nyare version av det som redan \u00e4r installerat", // 116
		"JAD-servern har inte hittats", // 117
		"JAD har inte hittats", // 118
		"JAR-servern har inte hittats", // 119
		"JAR har inte hittats", // 120
		"JAR \u00e4r f\u00f6rd\u00e4rvad", // 121
		"JAR hade inte den korrekta f\u00f6rmedlingstypen, den hade", // 122
		"Servern hade ingen resurs med en acceptabel f\u00f6rmedlingstyp f\u00f6r JAR URL:en.(kod 406)", // 123
		"JAD hade inte den korrekta f\u00f6rmedlingstypen, den hade", // 124
		"Servern hade ingen resurs med en acceptabel f\u00f6rmedlingstyp f\u00f6r JAD URL:en. (kod 406)", // 125
		"En nyckel eller ett v\u00e4rde \u00e4r inte av l\u00e4mpligt format", // 126
		"Det finns inget tillr\u00e4ckligt utrymme f\u00f6r att installera denna upps\u00e4ttning", // 127
		"Verifiering kr\u00e4vs eller misslyckades", // 128
		"JAD:en som ska installeras \u00e4r f\u00f6r en befintlig upps\u00e4ttning, men inte fr\u00e5n samma omr\u00e5de som den befintliga.", // 129
		"Kan inte verifiera med servern, schemat st\u00f6ds inte.", // 130
		"Antingen konfigurationen eller profilen st\u00f6ds inte.", // 131
		"Inga MIDlet-upps\u00e4ttningar har hittats.", // 132
		"Spr\u00e5k", // 133
		},
		{
		"Tilbage", // 0
		"", // 1
		"Start", // 2
		"Information", // 3
		"Slet", // 4
		"Opdater", // 5
		"Installer", // 6
		"Annuller", // 7
		"Indstillinger", // 8
		"", // 9
		"", // 10
		"Stop", // 11
		"N\u00e6ste", // 12
		"", // 13
		"", // 14
	// About
		"St\u00f8rrelse", // 15
		"Version", // 16
		"Forhandler", // 17
		"Indhold", // 18
		"Website", // 19
		"Bekr\u00e6ftelse", // 20
		"Password", // 21
		"Advarsel", // 22
		"Ukendt", // 23
	// Calendar
		"Januar", // 24
		"Februar", // 25
		"Marts", // 26
		"April", // 27
		"", // 28
		"Juni", // 29
		"Juli", // 30
		"August", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"Dec", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"middag", // 55
		"midnat", // 56
		"formiddag", // 57
		"eftermiddag", // 58
		"dato", // 59
		"klokken", // 60
	// Symbol Names
		"Symboltabel", // 61
	// Other
		"Hovedsk\u00e6rm", // 62
		"er installeret!", // 63
		"er opdateret!", // 64
		"Det maks. antal installationer er overskredet!", // 65
		"Om Wireless Profile [Mobiltelefonprofil]", // 66
		"Kan ikke starte: ", // 67
		"", // 68
		"Kan ikke slette!", // 69
		"Kan ikke opdatere!", // 70
		"Er du sikker p\u00e5, at du vil slette ", // 71
		"Sletningen fjerner alle data og kan ikke annulleres.", // 72
		"Denne programpakke indeholder", // 73
		"Opdatering annulleret.", // 74
		"Afslutning af opdatering.", // 75
		"Indtast et website, der skal installeres fra:", // 76
		"Indstil websitets URL", // 77
		"Gemt!", // 78
		"Installation annulleret.", // 79
		"Afslutning af installation.", // 80
		"installeret!", // 81
		"opdateret!", // 82
		"Opdaterer", // 83
		"Indtast id", // 84
		"Id er ikke indtastet.", // 85
		"Password er ikke indtastet.", // 86
		"Et \u00f8jeblik!", // 87
		"Forbindelsen blev afbrudt, og installationen er ikke afsluttet. Pr\u00f8v at installere igen.", // 88
		"Installationsfejl", // 89
		"V\u00e6lg den, der skal installeres:", // 90
		"Ingen MIDlet programpakker fundet. Check, at URL er korrekt.", // 91
		"Forbindelsen kunne ikke gennemf\u00f8res. Check websitets URL og pr\u00f8v igen.", // 92
		"%1 kan ikke installeres, da der mangler kritiske oplysninger i applikationsfilen (.jad).", // 93
		"%1 kan ikke installeres, da der mangler kritiske oplysninger i arkivfilen (.jar).", // 94
		"%1 kan ikke installeres, da der er uoverensstemmelse mellem kritiske oplysninger p\u00e5 websitet og i applikationsfilen.", // 95
		"En nyere version af %1 er allerede installeret p\u00e5 dette apparat.", // 96
		"En \u00e6ldre version af %1 er allerede installeret p\u00e5 dette apparat. \u00d8nsker du at opdatere den \u00e6ldre version?", // 97
		"Kan ikke installeres igen!!", // 98
		"Den samme version af %1 er allerede installeret p\u00e5 dette apparat. \u00d8nsker du at opdatere den eksisterende version?", // 99
		"Kan ikke finde %1 p\u00e5 denne URL. Kontakt applikationsudbyderen for yderligere oplysninger.", // 100
		"Kan ikke finde arkivfilen (.jar) for %1 p\u00e5 dens URL. Kontakt applikationsudbyderen for yderligere oplysninger.", // 101
		"%1 kan ikke installeres, da kritiske oplysninger er forkert formateret og ugyldige.", // 102
		"Der er ikke plads til at installere %1 (installationen kr\u00e6ver %3K). Pr\u00f8v at slette andre elementer for at g\u00f8re plads.", // 103
		"Arkivfilen (.jar) for %1 lader ikke til at v\u00e6re af den korrekte type. Kontakt applikationsudbyderen for yderligere oplysninger.", // 104
		"Applikationsfilen (.jad) for %1 lader ikke til at v\u00e6re af den korrekte type. Kontakt applikationsudbyderen for yderligere oplysninger.", // 105
		"Arkivfilen (.jar) for %1 lader til at v\u00e6re beskadiget. Kontakt applikationsudbyderen for yderligere oplysninger.", // 106
		"Den nye version af %1 stammer ikke fra samme udbyder som den gamle version. Overf\u00f8rsels-URL'erne stemmer ikke overens. \u00d8nsker du at installere den nye version?\n\nGammel URL: %3\nNy URL: %2", // 107
		"Serveren har bedt om brugerautentificering vha. en procedure, der ikke underst\u00f8ttes af dette apparat.", // 108
		"%1 er ikke beregnet til at fungere med dette apparat og kan ikke installeres.", // 109
		"Ingen lagerplads til r\u00e5dighed! ", // 110
		"Der mangler et p\u00e5kr\u00e6vet attribut", // 111
		"Et p\u00e5kr\u00e6vet attribut i JAR-manifestet svarer ikke til det i JAD", // 112
		"Fejl under autentificering af programpakken", // 113
		"Den overf\u00f8rte JAR var ikke af samme st\u00f8rrelse som i JAD", // 114
		"Applikationen er en \u00e6ldre version af en allerede installeret applikation", // 115
		"Applikationen er en nyere version af en allerede installeret applikation", // 116
		"JAD-server ikke fundet", // 117
		"JAD ikke fundet", // 118
		"JAR-server ikke fundet", // 119
		"JAR ikke fundet", // 120
		"JAR er beskadiget", // 121
		"JAR havde ikke den korrekte medietype; den havde ", // 122
		"Serveren havde ikke en ressource med en medietype, der var acceptabel for JAR's URL. (kode 406)", // 123
		"JAD havde ikke den korrekte medietype; den havde ", // 124
		"Serveren havde ikke en ressource med en medietype, der var acceptabel for JAD's URL. (kode 406)", // 125
		"En n\u00f8gle eller v\u00e6rdi har ikke det rette format", // 126
		"Der er ikke tilstr\u00e6kkelig lagerplads til at installere denne programpakke", // 127
		"Autentificering p\u00e5kr\u00e6vet eller mislykket", // 128
		"Den JAD, der skal installeres, er beregnet til en eksisterende programpakke men er ikke fra samme dom\u00e6ne som denne.", // 129
		"Kan ikke udf\u00f8re autentificering med server, da proceduren ikke underst\u00f8ttes", // 130
		"Enten konfigurationen eller profilen underst\u00f8ttes ikke.", // 131
		"Ingen MIDlet programpakker fundet.", // 132
		"Sprog", // 133
		},
		{
		"Regressar", // 0
		"Guardar", // 1
		"Iniciar", // 2
		"Info", // 3
		"Remover", // 4
		"Actualizar", // 5
		"Instalar", // 6
		"Cancelar", // 7
		"Defini\u00e7\u00f5es", // 8
		"Acerca de", // 9
		"Executar", // 10
		"Parar", // 11
		"Seguinte", // 12
		"", // 13
		"Erro", // 14
	// About
		"Tamanho", // 15
		"Vers\u00e3o", // 16
		"Fornecedor", // 17
		"\u00cdndice", // 18
		"Site da web", // 19
		"Confirma\u00e7\u00e3o", // 20
		"Palavra-passe", // 21
		"", // 22
		"Desconhecido", // 23
	// Calendar
		"Janeiro", // 24
		"Fevereiro", // 25
		"Mar\u00e7o", // 26
		"Abril", // 27
		"Maio", // 28
		"Junho", // 29
		"Julho", // 30
		"Agosto", // 31
		"Setembro", // 32
		"Outubro", // 33
		"Novembro", // 34
		"Dezembro", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"Set", // 44
		"Out", // 45
		"", // 46
		"", // 47
		"Dom", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"Meio", // 56
		"", // 57
		"", // 58
		"data", // 59
		"hora", // 60
	// Symbol Names
		"Tabela de s\u00edmbolos", // 61
	// Other
		"Ecr\u00e3 principal", // 62
		"foi instalado correctamente!", // 63
		"foi actualizado correctamente!", // 64
		"Excede o limite m\u00e1ximo de instala\u00e7\u00e3o!!", // 65
		"Acerca do perfil sem fios", // 66
		"Imposs\u00edvel iniciar: ", // 67
		"Imposs\u00edvel aceder a: ", // 68
		"Imposs\u00edvel remover!", // 69
		"Imposs\u00edvel actualizar!", // 70
		"Tem a certeza que quer remover", // 71
		"A remo\u00e7\u00e3o apaga todos os dados e n\u00e3o pode ser anulada.", // 72
		"Este conjunto cont\u00e9m", // 73
		"Actualiza\u00e7\u00e3o cancelada.", // 74
		"A concluir actualiza\u00e7\u00e3o.", // 75
		"Introduza um site da web de origem da instala\u00e7\u00e3o:", // 76
		"Definir URL do site da web", // 77
		"Guardado!", // 78
		"Instala\u00e7\u00e3o cancelada.", // 79
		"A concluir instala\u00e7\u00e3o.", // 80
		"instalado!", // 81
		"actualizado!", // 82
		"A actualizar", // 83
		"Introduza o ID", // 84
		"O ID n\u00e3o foi introduzido.", // 85
		"The password has not been entered.", // 86
		"Aguarde por favor!", // 87
		"A liga\u00e7\u00e3o caiu e a instala\u00e7\u00e3o n\u00e3o foi conclu\u00edda. Tente novamente a instala\u00e7\u00e3o.", // 88
		"Erro de instala\u00e7\u00e3o", // 89
		"Seleccione um para instala\u00e7\u00e3o:", // 90
		"Nenhuns MIDlet Suites encontrados. Verifique se a URL est\u00e1 correcta.", // 91
		"A liga\u00e7\u00e3o falhou. Verifique a URL do site da web.", // 92
		"%1 n\u00e3o pode ser instalado, porque faltam informa\u00e7\u00f5es cr\u00edticas no ficheiro de aplica\u00e7\u00e3o (.jad).", // 93
		"%1 n\u00e3o pode ser instalado, porque faltam informa\u00e7\u00f5es cr\u00edticas no ficheiro de arquivo (.jar).", // 94
		"%1 n\u00e3o pode ser instalado porque algumas informa\u00e7\u00f5es cr\u00edticas entre o site da web e o ficheiro da aplica\u00e7\u00e3o n\u00e3o coincidem.", // 95
		"J\u00e1 est\u00e1 instalada uma vers\u00e3o mais recente de %1 neste dispositivo.", // 96
		"H\u00e1 uma vers\u00e3o mais antiga de %1 instalada neste dispositivo. Quer actualiz\u00e1-la?", // 97
		"N\u00e3o pode ser reinstalado!!", // 98
		"Est\u00e1 instalada a mesma vers\u00e3o de %1 neste dispositivo. Quer actualizar a vers\u00e3o existente?", // 99
		"%1 n\u00e3o foi encontrado nesta URL. Contacte o fornecedor da aplica\u00e7\u00e3o para obter mais informa\u00e7\u00f5es.", // 100
		"O ficheiro de arquivo (.jar) de %1 n\u00e3o se encontra nesta URL. Contacte o fornecedor da aplica\u00e7\u00e3o para obter mais informa\u00e7\u00f5es.", // 101
		"%1 n\u00e3o pode ser instalado porque as informa\u00e7\u00f5es cr\u00edticas n\u00e3o est\u00e3o formatadas correctamente e s\u00e3o inv\u00e1lidas.", // 102
		"N\u00e3o h\u00e1 espa\u00e7o suficiente para instalar o %1 (S\u00e3o necess\u00e1rios %3K para a instala\u00e7\u00e3o.). Tente remover outros itens ou libertar espa\u00e7o.", // 103
		"O ficheiro de arquivo (.jar) de %1 n\u00e3o parece ser do tipo correcto. Contacte o fornecedor da aplica\u00e7\u00e3o para obter mais informa\u00e7\u00f5es.", // 104
		"O ficheiro de aplica\u00e7\u00e3o (.jad) de %1 n\u00e3o parece ser do tipo correcto. Contacte o fornecedor da aplica\u00e7\u00e3o para obter mais informa\u00e7\u00f5es.", // 105
		"O ficheiro de arquivo (.jar) de %1 parece estar danificado. Contacte o fornecedor da aplica\u00e7\u00e3o para obter mais informa\u00e7\u00f5es.", // 106
		"A nova vers\u00e3o de %1 n\u00e3o \u00e9 do mesmo fornecedor que a antiga. As URLs de descarregamento n\u00e3o coincidem. Quer instalar a nova vers\u00e3o?\n\nURL antiga: %3\nNova URL: %2", // 107
		"O servidor pediu uma autentica\u00e7\u00e3o do utilizador, com um esquema n\u00e3o suportado por este dispositivo.", // 108
		"O %1 n\u00e3o foi concebido para funcionar com este dispositivo e n\u00e3o pode ser instalado.", // 109
		"", // 110
		"Falta um atributo requerido", // 111
		"Um atributo requerido no manifesto JAR n\u00e3o coincide com o de JAD", // 112
		"Erro de autentica\u00e7\u00e3o do conjunto de aplica\u00e7\u00f5es", // 113
		"O Jar descarregado n\u00e3o tinha o tamanho de JAD", // 114
		"A vers\u00e3o da aplica\u00e7\u00e3o \u00e9 mais antiga do que aquela que est\u00e1 instalada", // 115
		"A vers\u00e3o da aplica\u00e7\u00e3o \u00e9 mais recente do que aquela que est\u00e1 instalada", // 116
		"Servidor de JAD n\u00e3o encontrado", // 117
		"JAD n\u00e3o encontrado", // 118
		"Servidor de JAR n\u00e3o encontrado", // 119
		"JAR n\u00e3o encontrado", // 120
		"JAR danificado", // 121
		"O JAR n\u00e3o tem o tipo de suporte correcto; tinha ", // 122
		"O servidor n\u00e3o tinha um recurso com tipo de suporte aceit\u00e1vel para a URL do JAR URL. (c\u00f3digo 406)", // 123
		"O JAD n\u00e3o tinha o tipo de suporte correcto; tinha ", // 124
		"O servidor n\u00e3o tinha um recurso com um tipo de suporte aceit\u00e1vel para a URL de JAD. (c\u00f3digo 406)", // 125
		"Um c\u00f3digo ou valor n\u00e3o tem o formato correcto", // 126
		"N\u00e3o h\u00e1 espa\u00e7o suficiente para instalar este conjunto", // 127
		"Autentica\u00e7\u00e3o requerida ou incorrecta", // 128
		"O JAD a ser instalado destina-se a um conjunto existente, mas n\u00e3o do mesmo dom\u00ednio que o existente.", // 129
		"N\u00e3o \u00e9 poss\u00edvel efectuar a autentica\u00e7\u00e3o no servidor; esquema n\u00e3o suportado", // 130
		"A configura\u00e7\u00e3o ou o perfil n\u00e3o \u00e9 suportado.", // 131
		"Nenhuns MIDlet Suites encontrados.", // 132
		"Idioma", // 133
		},
		{
		"Edellinen", // 0
		"Tallenna", // 1
		"", // 2
		"Tiedot", // 3
		"Poista", // 4
		"", // 5
		"Asenna", // 6
		"Peruuta", // 7
		"Web-asetukset", // 8
		"Tietoja", // 9
		"Mene", // 10
		"Seis", // 11
		"Seuraava", // 12
		"", // 13
		"Virhe", // 14
	// About
		"", // 15
		"Versio", // 16
		"Toimittaja", // 17
		"", // 18
		"", // 19
		"Vahvista", // 20
		"Salasana", // 21
		"Varoitus", // 22
		"Tuntematon", // 23
	// Calendar
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"Marraskuu", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"keskip\u00e4iv\u00e4", // 55
		"keskiy\u00f6", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
	// Symbol Names
		"Merkkitaulukko", // 61
	// Other
		"", // 62
		"Asennus onnistui !", // 63
		"P\u00e4ivitys onnistui !", // 64
		"Maks. asennusraja ylittyy !! ", // 65
		"Langattomasta profiilista", // 66
		"Aloitus ei onnistu : ", // 67
		"P\u00e4\u00e4sy ei onnistu : ", // 68
		"Poisto ei onnistu !", // 69
		"P\u00e4ivitys ei onnistu !", // 70
		"Haluatko varmasti poistaa ", // 71
		"Poisto pyyhkii kaiken tiedon eik\u00e4 sit\u00e4 voida perua.", // 72
		"T\u00e4m\u00e4 ohjelmapaketti sis\u00e4lt\u00e4\u00e4", // 73
		"P\u00e4ivitys peruttu", // 74
		"P\u00e4ivitys viimeistell\u00e4\u00e4n", // 75
		"Anna web-sivu Asennukseen :", // 76
		"Anna web-sivun URL", // 77
		"Tallennettu !", // 78
		"Asennus peruttu.", // 79
		"Asennusta viimeistell\u00e4\u00e4n.", // 80
		"Asennettu !", // 81
		"P\u00e4ivitetty !", // 82
		"", // 83
		"Anna tunniste", // 84
		"Tunnistetta ei annettu.", // 85
		"Salasanaa ei annettu.", // 86
		"Odota !", // 87
		"Yhteys katkesi ja asennusta ei suoritettu loppuun. Yrit\u00e4 asennusta uudelleen.", // 88
		"Asennusvirhe", // 89
		"Valitse yksi asennettavaksi :", // 90
		"MIDlet-ohjelmapakettia ei l\u00f6ydetty. Tarkista URL varmistaen, ett\u00e4 se on oikea. ", // 91
		"Yhteys ep\u00e4onnistui. Tarkista web-sivun URL ja yrit\u00e4 uudelleen.", // 92
		"%1 ei voida asentaa, koska t\u00e4rkeit\u00e4 tietoja puuttuu sovellustiedostosta (.jad).", // 93
		"%1 ei voida asentaa, koska t\u00e4rkeit\u00e4 tietoja puuttuu arkistotiedostosta (.jar).", // 94
		"%1 ei voida asentaa, koska web-sivun ja sovellustiedoston v\u00e4liset t\u00e4rke\u00e4t tiedot eiv\u00e4t t\u00e4sm\u00e4\u00e4.", // 95
		"Uudempi versio %1 :sta on jo asennettu t\u00e4h\u00e4n laitteeseen.", // 96
		"Vanhempi versio %1 :sta on jo asennettu t\u00e4h\u00e4n laitteeseen. Haluatko p\u00e4ivitt\u00e4\u00e4 vanhemman version?", // 97
		"Ei voida asentaa uudelleen!!", // 98
		"Sama versio %1 :sta on jo asennettu t\u00e4h\u00e4n laitteeseen. Haluatko p\u00e4ivitt\u00e4\u00e4 olemassa olevan version ? ", // 99
		"%1 ei l\u00f6ydy t\u00e4st\u00e4 URL :st\u00e4. Kysy lis\u00e4tietoja sovelluksen tuottajalta.", // 100
		"Arkistotiedostoa (.jar) %1 varten ei l\u00f6ydy sen URL :st\u00e4. Kysy lis\u00e4tietoja sovelluksen tuottajalta.", // 101
		"%1 ei voida asentaa, koska t\u00e4rkeit\u00e4 tietoja ei ole alustettu oikein ja on virheellist\u00e4.", // 102
		"Tilaa ei ole riitt\u00e4v\u00e4sti %1 :n asentamiseksi (%3K tarvitaan asennusta varten.). Yrit\u00e4 poistaa muita kohteita tilan vapauttamiseksi.", // 103
		"Arkistotiedosto (.jar) %1 varten ei n\u00e4yt\u00e4 olevan oikeaa tyyppi\u00e4. Kysy lis\u00e4tietoja sovelluksen tuottajalta.", // 104
		"Sovellustiedosto(.jad) %1 varten ei n\u00e4yt\u00e4 olevan oikeaa tyyppi\u00e4. Kysy lis\u00e4tietoja sovelluksen tuottajalta.", // 105
		"Arkistotiedosto (.jar) %1 varten n\u00e4ytt\u00e4\u00e4 olevan korruptoitunut. Kysy lis\u00e4tietoja sovelluksen tuottajalta.", // 106
		"Uusi versio %1 :sta ei ole samalta tuottajalta kuin vanha versio. URL-osoitteiden lataaminen ei t\u00e4sm\u00e4\u00e4. Haluatko asentaa uuden version?\n\nVanha URL: %3\nUusi URL: %2", // 107
		"Palvelin on pyyt\u00e4nyt k\u00e4ytt\u00e4j\u00e4n tunnistusta j\u00e4rjestelm\u00e4ll\u00e4, jota t\u00e4m\u00e4 laite ei tue.", // 108
		"%1 ei ole suunniteltu toimimaan t\u00e4ll\u00e4 laitteella eik\u00e4 sit\u00e4 voida asentaa.", // 109
		"Muistia ei ole k\u00e4ytett\u00e4viss\u00e4!", // 110
		"Tarvittava m\u00e4\u00e4re puuttuu", // 111
		"Tarvittava m\u00e4\u00e4re JAR-luettelossa ei t\u00e4sm\u00e4\u00e4 JAD-luettelon vastaavan kanssa", // 112
		"Virhe tunnistettaessa sovellusohjelmapakettia", // 113
		"Ladattu Jar ei ollut JADissa olevaa kokoa", // 114
		"Sovellus on vanhempi versio jo asennetusta versiosta", // 115
		"Sovellus on uudempi versio jo asennetusta versiosta", // 116
		"JAD palvelinta ei l\u00f6ydy", // 117
		"", // 118
		"JAR palvelinta ei l\u00f6ydy", // 119
		"JAR ei l\u00f6ydy", // 120
		"JAR on korruptoitunut", // 121
		"JARilla ei oikeaa siirtotyyppi\u00e4, sill\u00e4 oli ", // 122
		"Palvelimella ei ollut l\u00e4hdett\u00e4, jolla hyv\u00e4ksytt\u00e4v\u00e4 siirtotyyppi JAR URL varten. (koodi 406)", // 123
		"JADilla ei oikeaa siirtotyyppi\u00e4, sill\u00e4 oli ", // 124
		"Palvelimella ei ollut l\u00e4hdett\u00e4, jolla hyv\u00e4ksytt\u00e4v\u00e4 siirtotyyppi JAD URL varten. (koodi 406)", // 125
		"Avaintieto tai arvo ei ole oikeassa muodossa", // 126
		"Muistia ei ole riitt\u00e4v\u00e4sti t\u00e4m\u00e4n ohjelmapaketin asentamiseen", // 127
		"Tunnistusta vaaditaan tai ep\u00e4onnistunut", // 128
		"Asennettava JAD on olemassa olevaa ohjelmapakettia varten, muttei samalta toimialueelta kuin olemassa oleva.", // 129
		"Palvelin ei tunnista, ei tue j\u00e4rjestelm\u00e4\u00e4", // 130
		"Ei tue joko j\u00e4rjestelm\u00e4n asetuksia tai profiilia.", // 131
		"MIDlet-ohjelmapakettia ei l\u00f6ydetty.", // 132
		"Kieli", // 133
		},
		{
		"Tilbake", // 0
		"Lagre", // 1
		"Starte", // 2
		"Info", // 3
		"Fjerne", // 4
		"Oppdatere", // 5
		"Installere", // 6
		"Oppheve", // 7
		"Innstillinger", // 8
		"", // 9
		"", // 10
		"Stopp", // 11
		"Neste", // 12
		"", // 13
		"Feil", // 14
	// About
		"St\u00f8rrelse", // 15
		"Versjon", // 16
		"Leverand\u00f8r", // 17
		"Innhold", // 18
		"Websted", // 19
		"Bekreftelse", // 20
		"Passord", // 21
		"Advarsel", // 22
		"Ukjent", // 23
	// Calendar
		"Januar", // 24
		"Februar", // 25
		"Mars", // 26
		"April", // 27
		"", // 28
		"Juni", // 29
		"Juli", // 30
		"August", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"Desember", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"Des", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"form.", // 57
		"etterm.", // 58
		"dato", // 59
		"klokkeslett", // 60
	// Symbol Names
		"Symobolliste", // 61
	// Other
		"Hovedskjerm", // 62
		"installasjonen av xxx lyktes!", // 63
		"oppdateringen av xxx lyktes!", // 64
		"Overg\u00e5r maks. installasjonsgrense!", // 65
		"Om tr\u00e5dl\u00f8s profil", // 66
		"Kan ikke starte", // 67
		"F\u00e5r ikke tilgang", // 68
		"Kan ikke fjerne!", // 69
		"Kan ikke oppdatere!", // 70
		"Vil du virkelig fjerne", // 71
		"Hvis du fjerner vil alle data slettes og dette kan ikke oppheves.", // 72
		"Denne suiten inneholder", // 73
		"Oppdatering opphevet.", // 74
		"Oppdatering avsluttet.", // 75
		"Taste inn et websted som du vil installere fra:", // 76
		"Sette URL for websted", // 77
		"Lagret!", // 78
		"Installasjon opphevet.", // 79
		"Avslutter installasjon.", // 80
		"installert!", // 81
		"oppdatert!", // 82
		"Oppdaterer", // 83
		"Tast ID", // 84
		"ID er ikke tastet.", // 85
		"Passordet er ikke tastet.", // 86
		"Vent!", // 87
		"Koblingen ble avbrutt og installasjonen ble ikke fullf\u00f8rt. Pr\u00f8v \u00e5 installere p\u00e5 nytt igjen.", // 88
		"Installeringsfeil", // 89
		"Velg en som skal installeres:", // 90
		"Fant ingen MIDlet-suiter. Sjekk om URL-en er korrekt.", // 91
		"Tilkoblingen lyktes ikke. Sjekk URL-en for webstedet og pr\u00f8v igjen.", // 92
		"%1 kan ikke installeres fordi det mangler viktig informasjon i programfilen (.jad).", // 93
		"%1 kan ikke installeres fordi viktig informasjon mangler i arkivfilen (.jar).", // 94
		"%1 kan ikke installeres fordi viktig informasjon mellom webstedet og programfilen ikke stemmer overens.", // 95
		"En ny versjon av %1 er allerede installert p\u00e5 denne utstyrsenheten.", // 96
		"En eldre versjon av %1 er allerede installert p\u00e5 denne utstyrsenheten. Vil du oppdatere den eldre versjonen?", // 97
		"Kan ikke installeres igjen!!", // 98
		"Den samme versjonen av %1 er allerede installert p\u00e5 denne utstyrsenheten. Vil du oppdatere den eksisterende versjonen?", // 99
		"%1 kan ikke finnes p\u00e5 denne URL-en. Ta kontakt med programleverand\u00f8ren for ytterligere informasjon.", // 100
		"Arkivfilen (.jar) for %1 finnes ikke ved dens URL. Ta kontakt med programleverand\u00f8ren for ytterligere informasjon.", // 101
		"%1 kan ikke installeres fordi viktig informasjon er feil formatert og er ugyldig.", // 102
		"Det er ikke nok plass til \u00e5 installere %1 (det trenges %3K til installasjonen.). Pr\u00f8v \u00e5 fjerne andre elementer for \u00e5 frigj\u00f8re plass.", // 103
		"Arkivfilen (.jar) for %1 er av  feil type. Ta kontakt med programleverand\u00f8ren for ytterligere informasjon.", // 104
		"Programfilen (.jad) for %1 er av feil type. Ta kontakt med programleverand\u00f8ren for ytterligere informasjon.", // 105
		"Arkivfilen (.jar) for %1 er skadet. Ta kontakt med programleverand\u00f8ren for ytterligere informasjon.", // 106
		"Den nye versjonen av %1 er ikke fra samme leverand\u00f8r som den gamle versjonen. Nedlastings-URL-ene passer ikke. Vil du installere den nye versjonen?\n\nGammel URL: %3\nNy URL: %2", // 107
		"Serveren har bedt om autentisering av brukeren med et skjema som denne utstyrsenheten ikke st\u00f8tter.", // 108
		"%1 er ikke laget for \u00e5 fungere med denne utstyrsenheten og kan ikke installeres.", // 109
		"Lagring er ikke tilgjengelig!", // 110
		"Det mangler et p\u00e5krevd attributt", // 111
		"Et p\u00e5krevd attributt i JAR-fortegnelsen passer ikke med den i JAD", // 112
		"Feil ved autentisering av programsuiten", // 113
		"Jar-en som ble lastet ned samsvarte ikke med st\u00f8rrelsen i JAD-en", // 114
		"Programmet er en eldre versjon av det som allerede er installert", // 115
		" Programmet er en nyere versjon av det som allerede er installert ", // 116
		"JAD server ikke funnet", // 117
		"JAD ikke funnet", // 118
		"JAR server ikke funnet", // 119
		"JAR ikke funnet", // 120
		"JAR er skadet", // 121
		"JAR hadde ikke riktig mediatype, den hadde ", // 122
		"Serveren hadde ikke en ressurs med en tilfredsstillende mediatype for JAR URL-en. (kode 406)", // 123
		"JAD hadde ikke riktig mediatype, den hadde ", // 124
		" Serveren hadde ikke en ressurs med en tilfredsstillende mediatype for JAD URL-en. (kode 406)", // 125
		"Det er en n\u00f8kkel eller verdi som ikke er i riktig format", // 126
		"Det er utilstrekkelig lagring for \u00e5 installere denne suiten", // 127
		"Autentisering p\u00e5krevd eller mislykket", // 128
		"JAD-en som skal installeres er for en eksisterende suite, men ikke fra samme domene som den eksisterende suiten.", // 129
		"Kan ikke autentisere med serveren, skjemaet st\u00f8ttes ikke", // 130
		"Konfigurasjon eller profil st\u00f8ttes ikke.", // 131
		"Fant ingen MIDlet-suiter.", // 132
		"Spr\u00e5k", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"\u00cc\u00cc", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"Vissza", // 0
		"Ment\u00e9s", // 1
		"", // 2
		"Inform\u00e1ci\u00f3k", // 3
		"", // 4
		"Friss\u00edt", // 5
		"", // 6
		"M\u00e9gse", // 7
		"", // 8
		"", // 9
		"", // 10
		"Stop", // 11
		"", // 12
		"", // 13
		"Hiba", // 14
	// About
		"M\u00e9ret", // 15
		"Verzi\u00f3", // 16
		"Forgalmaz\u00f3", // 17
		"Tartalom", // 18
		"Webhely", // 19
		"", // 20
		"Jelsz\u00f3", // 21
		"Figyelmeztet\u00e9s", // 22
		"Ismeretlen", // 23
	// Calendar
		"Janu\u00e1r", // 24
		"Febru\u00e1r", // 25
		"M\u00e1rcius", // 26
		"\u00c1prilis", // 27
		"M\u00e1jus", // 28
		"J\u00fanius", // 29
		"J\u00falius", // 30
		"", // 31
		"Szeptember", // 32
		"Okt\u00f3ber", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"Szept.", // 44
		"", // 45
		"", // 46
		"Dec.", // 47
		"", // 48
		"", // 49
		"Kedd", // 50
		"Szer.", // 51
		"Cs\u00fct.", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"d\u00e1tum", // 59
		"", // 60
	// Symbol Names
		"Szimb\u00f3lumt\u00e1bl\u00e1zat", // 61
	// Other
		"", // 62
		"A(z) xxx telep\u00edt\u00e9se sikeresen befejez\u00ffd\u00f6tt!", // 63
		"A(z) xxx friss\u00edt\u00e9se sikeresen befejez\u00ffd\u00f6tt!", // 64
		"T\u00f6bb alkalmaz\u00e1s telep\u00edt\u00e9s\u00e9re nincs lehet\u00ffs\u00e9g!", // 65
		"A vezet\u00e9k n\u00e9lk\u00fcli profilr\u00f3l", // 66
		"Nem futtathat\u00f3:", // 67
		"Nem hozz\u00e1f\u00e9rhet\u00ff:", // 68
		"Nem elt\u00e1vol\u00edthat\u00f3!", // 69
		"Nem friss\u00edthet\u00ff!", // 70
		"Biztosan el k\u00edv\u00e1nja t\u00e1vol\u00edtani?", // 71
		"Az elt\u00e1vol\u00edt\u00e1s sor\u00e1n minden adat v\u00e9glegesen t\u00f6rl\u00ffdik.", // 72
		"Ebben az alkalmaz\u00e1scsomagban tal\u00e1lhat\u00f3:", // 73
		"", // 74
		"Friss\u00edt\u00e9s befejez\u00e9se.", // 75
		"A webhely, ahonnan a telep\u00edt\u00e9s t\u00f6rt\u00e9nik:", // 76
		"Webhely URL be\u00e1ll\u00edt\u00e1sa", // 77
		"Elmentve!", // 78
		"", // 79
		"Telep\u00edt\u00e9s befejez\u00e9se.", // 80
		"Telep\u00edtve!", // 81
		"Friss\u00edtve!", // 82
		"Friss\u00edt\u00e9s folyamatban", // 83
		"K\u00e9rem, adja meg az azonos\u00edt\u00f3t", // 84
		"Nincs megadva az azonos\u00edt\u00f3.", // 85
		"Nincs megadva a jelsz\u00f3.", // 86
		"K\u00e9rem, v\u00e1rjon!", // 87
		"A kapcsolat megszakadt, \u00e9s a telep\u00edt\u00e9s nem fejez\u00ffd\u00f6tt be. K\u00e9rem, k\u00eds\u00e9relje meg \u00fajra a telep\u00edt\u00e9st.", // 88
		"Telep\u00edt\u00e9si hiba", // 89
		"V\u00e1lassza ki a telep\u00edtend\u00ff alkalmaz\u00e1st:", // 90
		"Nincs MIDlet alkalmaz\u00e1scsomag. Ellen\u00ffrizze, hogy helyesen adta-e meg az URL-t.", // 91
		"A kapcsolat megszakadt. K\u00e9rem, ellen\u00ffrizze a webhely URL-j\u00e9t, \u00e9s pr\u00f3b\u00e1lkozzon \u00fajra.", // 92
		"", // 93
		"", // 94
		"A(z) %1 nem telep\u00edthet\u00ff, mert a webhelyen tal\u00e1lhat\u00f3 kritikus inform\u00e1ci\u00f3k nem egyeznek az alkalmaz\u00e1sf\u00e1jlban tal\u00e1lhat\u00f3 inform\u00e1ci\u00f3kkal.", // 95
		"", // 96
		"Erre a k\u00e9sz\u00fcl\u00e9kre m\u00e1r telep\u00edtve van a(z) %1 egy kor\u00e1bbi verzi\u00f3ja. K\u00edv\u00e1nja friss\u00edteni a r\u00e9gi verzi\u00f3t?", // 97
		"Nem telep\u00edthet\u00ff \u00fajra!", // 98
		"Erre a k\u00e9sz\u00fcl\u00e9kre m\u00e1r telep\u00edtve van a(z) %1 azonos verzi\u00f3ja. K\u00edv\u00e1nja friss\u00edteni a megl\u00e9v\u00ff verzi\u00f3t?", // 99
		"A(z) %1 nem tal\u00e1lhat\u00f3 ezen az URL-c\u00edmen. B\u00ffvebb inform\u00e1ci\u00f3k\u00e9rt l\u00e9pjen kapcsolatba az alkalmaz\u00e1s- szolg\u00e1ltat\u00f3val.", // 100
		"A(z) %1 arch\u00edvumf\u00e1jlja (.jar) nem tal\u00e1lhat\u00f3 az URL-c\u00edmen. B\u00ffvebb inform\u00e1ci\u00f3k\u00e9rt l\u00e9pjen kapcsolatba az alkalmaz\u00e1s-szolg\u00e1ltat\u00f3val.", // 101
		"A(z) %1 nem telep\u00edthet\u00ff, mert a kritikus inform\u00e1ci\u00f3k form\u00e1z\u00e1sa nem megfelel\u00ff \u00e9s \u00e9rv\u00e9nytelen.", // 102
		"Nincs elegend\u00ff szabad hely a(z) %1 telep\u00edt\u00e9s\u00e9hez (%3K-ra van sz\u00fcks\u00e9g a telep\u00edt\u00e9shez). Szabad hely teremt\u00e9s\u00e9hez t\u00e1vol\u00edtson el m\u00e1s alkalmaz\u00e1sokat.", // 103
		"A(z) %1 arch\u00edvumf\u00e1jlj\u00e1nak (.jar) t\u00edpusa nem t\u00b7nik megfelel\u00ffnek. B\u00ffvebb inform\u00e1ci\u00f3k\u00e9rt l\u00e9pjen kapcsolatba az alkalmaz\u00e1s-szolg\u00e1ltat\u00f3val.", // 104
		"A(z) %1 alkalmaz\u00e1sf\u00e1jlj\u00e1nak (.jad) t\u00edpusa nem t\u00b7nik megfelel\u00ffnek. B\u00ffvebb inform\u00e1ci\u00f3k\u00e9rt l\u00e9pjen kapcsolatba az alkalmaz\u00e1s-szolg\u00e1ltat\u00f3val.", // 105
		"A(z) %1 arch\u00edvumf\u00e1jlja (.jar) hib\u00e1snak t\u00b7nik. B\u00ffvebb inform\u00e1ci\u00f3k\u00e9rt l\u00e9pjen kapcsolatba az alkalmaz\u00e1s-szolg\u00e1ltat\u00f3val.", // 106
		"A(z) %1 \u00fajabb verzi\u00f3ja nem ugyanatt\u00f3l a szolg\u00e1ltat\u00f3t\u00f3l sz\u00e1rmazik, mint a kor\u00e1bbi verzi\u00f3. A let\u00f6lt\u00e9shez haszn\u00e1lt URL-ek nem egyeznek. K\u00edv\u00e1nja telep\u00edteni az \u00faj verzi\u00f3t?\n\nR\u00e9gi URL: %3\n\u00daj URL: %2", // 107
		"A szerver olyan rendszer szerint k\u00e9ri a felhaszn\u00e1l\u00f3 hiteles\u00edt\u00e9s\u00e9t, amelyet ez a k\u00e9sz\u00fcl\u00e9k nem t\u00e1mogat.", // 108
		"A(z) %1-ot nem erre a k\u00e9sz\u00fcl\u00e9kre tervezt\u00e9k, ez\u00e9rt nem telep\u00edthet\u00ff.", // 109
		"Nem \u00e1ll rendelkez\u00e9sre elegend\u00ff hely a t\u00e1rol\u00e1shoz!", // 110
		"Egy sz\u00fcks\u00e9ges attrib\u00fatum hi\u00e1nyzik", // 111
		"A JAR egyik sz\u00fcks\u00e9ges attrib\u00fatuma nem egyezik a JAD attrib\u00fatum\u00e1val", // 112
		"Hiba az alkalmaz\u00e1scsomag hiteles\u00edt\u00e9se k\u00f6zben", // 113
		"A let\u00f6lt\u00f6tt JAR m\u00e9rete nem felel meg a JAD-ben megadott m\u00e9retnek", // 114
		"Az alkalmaz\u00e1s a m\u00e1r telep\u00edtett alkalmaz\u00e1s egy kor\u00e1bbi verzi\u00f3ja", // 115
		"", // 116
		"A JAD szerver nem tal\u00e1lhat\u00f3", // 117
		"A JAD nem tal\u00e1lhat\u00f3", // 118
		"A JAR szerver nem tal\u00e1lhat\u00f3", // 119
		"A JAR nem tal\u00e1lhat\u00f3", // 120
		"A JAR hib\u00e1s", // 121
		"A JAR nem a megfelel\u00ff m\u00e9diat\u00edpust tartalmazza", // 122
		"A szerver nem rendelkezik olyan er\u00ffforr\u00e1sokkal, amelyeknek a m\u00e9diat\u00edpusa megfelelne a JAR URL-nek. (406-os k\u00f3d)", // 123
		"A JAD nem a megfelel\u00ff m\u00e9diat\u00edpust tartalmazza", // 124
		"A szerver nem rendelkezik olyan er\u00ffforr\u00e1sokkal, amelyeknek a m\u00e9diat\u00edpusa megfelelne a JAD URL-nek. (406-os k\u00f3d)", // 125
		"A kulcs vagy az \u00e9rt\u00e9k form\u00e1tuma nem megfelel\u00ff", // 126
		"Nincs elegend\u00ff hely az alkalmaz\u00e1scsomag telep\u00edt\u00e9s\u00e9hez", // 127
		"Hiteles\u00edt\u00e9s sz\u00fcks\u00e9ges, vagy a hiteles\u00edt\u00e9s sikertelen", // 128
		"A telep\u00edteni k\u00edv\u00e1nt JAD egy m\u00e1r megl\u00e9v\u00ff alkalmaz\u00e1scsomaghoz val\u00f3, de nem ugyanarr\u00f3l a domain-r\u00ffl sz\u00e1rmazik.", // 129
		"A szerver nem k\u00e9pes a hiteles\u00edt\u00e9sre. A rendszer nem t\u00e1mogatott.", // 130
		"A konfigur\u00e1ci\u00f3 vagy a profil nem t\u00e1mogatott.", // 131
		"Nincs MIDlet alkalmaz\u00e1scsomag.", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"Spustit", // 2
		"Informace", // 3
		"Odstranit", // 4
		"Obnovit", // 5
		"Instalovat", // 6
		"Storno", // 7
		"Nastaven\u00ed", // 8
		"", // 9
		"P|ej\u00edt", // 10
		"Zastavit", // 11
		"", // 12
		"", // 13
		"Chyba", // 14
	// About
		"Velikost", // 15
		"Verze", // 16
		"Poskytuje", // 17
		"", // 18
		"Server", // 19
		"Potvrzen\u00ed", // 20
		"Heslo", // 21
		"", // 22
		"", // 23
	// Calendar
		"Leden", // 24
		"", // 25
		"B|ezen", // 26
		"Duben", // 27
		"Kv\u00b9ten", // 28
		"\u00b3erven", // 29
		"\u00b3ervenec", // 30
		"Srpen", // 31
		"", // 32
		"\\\u00edjen", // 33
		"Listopad", // 34
		"Prosinec", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"datum", // 59
		"", // 60
	// Symbol Names
		"", // 61
	// Other
		"", // 62
		"bylo \u00fasp\u00b9~n\u00b9 nainstalov\u00e1no!", // 63
		"bylo \u00fasp\u00b9~n\u00b9 aktualizov\u00e1no!", // 64
		"P|ekro\u00b4en limit po\u00b4tu instalac\u00ed!!", // 65
		"O bezdr\u00e1tov\u00e9m profilu", // 66
		"Nelze spustit:", // 67
		"", // 68
		"Nelze odstranit!", // 69
		"Nelze aktualizovat!", // 70
		"Opravdu si p|ejete odstranit ", // 71
		"P|i odstran\u00b9n\u00ed budou smaz\u00e1na v~echna data a nelze jej odvolat.", // 72
		"Tento bal\u00ed\u00b4ek obsahuje", // 73
		"Aktualizace zru~ena.", // 74
		"Dokon\u00b4en\u00ed aktualizace", // 75
		"Zadejte server, ze kter\u00e9ho se m\u00e1 instalovat:", // 76
		"Nastavit URL serveru", // 77
		"", // 78
		"Instalace zru~ena.", // 79
		"Dokon\u00b4en\u00ed instalace.", // 80
		"instalov\u00e1no!", // 81
		"aktualizov\u00e1no!", // 82
		"Aktualizace", // 83
		"Zadejte pros\u00edm ID", // 84
		"ID nebylo zad\u00e1no.", // 85
		"Heslo nebylo zad\u00e1no.", // 86
		"", // 87
		"Spojen\u00ed bylo p|eru~eno a instalace nebyla dokon\u00b4ena. Zkuste instalovat znovu.", // 88
		"Chyba p|i instalaci", // 89
		"Zvolte si aplikaci k instalaci:", // 90
		"", // 91
		"Spojen\u00ed bylo p|eru~eno. Ov\u00b9|te spr\u00e1vnost URL serveru a zkuste znovu.", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"Nelze instalovat znovu!!", // 98
		"", // 99
		"%1 nelze nal\u00e9zt na uveden\u00e9 adrese URL. V\u00edce informac\u00ed v\u00e1m dod\u00e1 poskytovatel aplikace.", // 100
		"Soubor archivu (.jar) pro %1 nelze nal\u00e9zt na uveden\u00e9 adrese URL. V\u00edce informac\u00ed v\u00e1m dod\u00e1 poskytovatel aplikace.", // 101
		"", // 102
		"", // 103
		"Soubor archivu (.jar) patrn\u00b9 nen\u00ed spr\u00e1vn\u00e9ho typu. V\u00edce informac\u00ed v\u00e1m dod\u00e1 poskytovatel aplikace.", // 104
		"Soubor aplikace (.jad) pro %1 patrn\u00b9 nen\u00ed spr\u00e1vn\u00e9ho typu. V\u00edce informac\u00ed v\u00e1m dod\u00e1 poskytovatel aplikace.", // 105
		"Soubor archivu (.jar) pro %1 je patrn\u00b9 po~kozen. V\u00edce informac\u00ed v\u00e1m dod\u00e1 poskytovatel aplikace.", // 106
		"Nov\u00e1 verze %1 nen\u00ed od stejn\u00e9ho poskytovatele jako star~\u00ed verze. Adresy URL pro stahov\u00e1n\u00ed si neodpov\u00eddaj\u00ed. P|ejete si instalovat novou verzi?\n\nStar\u00e1 URL: %3\nNov\u00e1 URL: %2", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"Chyba p|i autentifikaci bal\u00ed\u00b4ku aplikace", // 113
		"", // 114
		"", // 115
		"", // 116
		"Server JAD nebyl nalezen", // 117
		"JAD nenalezen", // 118
		"Server JAR nebyl nalezen", // 119
		"JAR nenalezen", // 120
		"", // 121
		"JAR nem\u00b9l spr\u00e1vn\u00fd typ m\u00e9dia, m\u00b9l ", // 122
		"Server nem\u00b9l zdroj s p|ijateln\u00fdm typem m\u00e9dia pro JAR URL (k\u00f3d 406)", // 123
		"JAD nem\u00b9l spr\u00e1vn\u00fd typ m\u00e9dia, m\u00b9l ", // 124
		"Server nem\u00b9l zdroj s p|ijateln\u00fdm typem m\u00e9dia pro JAD URL (k\u00f3d 406)", // 125
		"Kl\u00ed\u00b4ov\u00e1 hodnota nen\u00ed ve spr\u00e1vn\u00e9m form\u00e1tu", // 126
		"Nen\u00ed k dispozici dostate\u00b4n\u00fd prostor pro instalaci tohoto bal\u00ed\u00b4ku", // 127
		"", // 128
		"Instalovan\u00fd JAD je ur\u00b4en pro st\u00e1vaj\u00edc\u00ed bal\u00ed\u00b4ek, ale nen\u00ed ze stejn\u00e9 dom\u00e9ny.", // 129
		"Nelze autentifikovat na serveru, nepodporovan\u00e9 sch\u00e9ma", // 130
		"Konfigurace nebo profil nen\u00ed podprov\u00e1n.", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"", // 1
		"", // 2
		"", // 3
		"", // 4
		"", // 5
		"", // 6
		"", // 7
		"", // 8
		"", // 9
		"", // 10
		"", // 11
		"", // 12
		"", // 13
		"", // 14
		"", // 15
		"", // 16
		"", // 17
		"", // 18
		"", // 19
		"", // 20
		"", // 21
		"", // 22
		"", // 23
		"", // 24
		"", // 25
		"", // 26
		"", // 27
		"", // 28
		"", // 29
		"", // 30
		"", // 31
		"", // 32
		"", // 33
		"", // 34
		"", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"", // 43
		"", // 44
		"", // 45
		"", // 46
		"", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"", // 55
		"", // 56
		"", // 57
		"", // 58
		"", // 59
		"", // 60
		"", // 61
		"", // 62
		"", // 63
		"", // 64
		"", // 65
		"", // 66
		"", // 67
		"", // 68
		"", // 69
		"", // 70
		"", // 71
		"", // 72
		"", // 73
		"", // 74
		"", // 75
		"", // 76
		"", // 77
		"", // 78
		"", // 79
		"", // 80
		"", // 81
		"", // 82
		"", // 83
		"", // 84
		"", // 85
		"", // 86
		"", // 87
		"", // 88
		"", // 89
		"", // 90
		"", // 91
		"", // 92
		"", // 93
		"", // 94
		"", // 95
		"", // 96
		"", // 97
		"", // 98
		"", // 99
		"", // 100
		"", // 101
		"", // 102
		"", // 103
		"", // 104
		"", // 105
		"", // 106
		"", // 107
		"", // 108
		"", // 109
		"", // 110
		"", // 111
		"", // 112
		"", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"", // 118
		"", // 119
		"", // 120
		"", // 121
		"", // 122
		"", // 123
		"", // 124
		"", // 125
		"", // 126
		"", // 127
		"", // 128
		"", // 129
		"", // 130
		"", // 131
		"", // 132
		"", // 133
		},
		{
		"", // 0
		"Shrani", // 1
		"", // 2
		"Info", // 3
		"Odstrani", // 4
		"Posodobi", // 5
		"Namesti", // 6
		"Prekli\u00b4i", // 7
		"Nastavitve", // 8
		"", // 9
		"Pojdi", // 10
		"Stop", // 11
		"Naprej", // 12
		"V redu", // 13
		"Napaka", // 14
	// About
		"Velikost", // 15
		"", // 16
		"Prodajalec", // 17
		"Vsebina", // 18
		"Spletna stran", // 19
		"Potrditev", // 20
		"Geslo", // 21
		"Opozorilo", // 22
		"", // 23
	// Calendar
		"Januar", // 24
		"Februar", // 25
		"Marec", // 26
		"April", // 27
		"", // 28
		"", // 29
		"Julij", // 30
		"Avgust", // 31
		"September", // 32
		"Oktober", // 33
		"November", // 34
		"December", // 35
		"", // 36
		"", // 37
		"", // 38
		"", // 39
		"", // 40
		"", // 41
		"", // 42
		"Avg", // 43
		"", // 44
		"", // 45
		"", // 46
		"Dec", // 47
		"", // 48
		"", // 49
		"", // 50
		"", // 51
		"", // 52
		"", // 53
		"", // 54
		"poldne", // 55
		"polno\u00b4", // 56
		"", // 57
		"pop.", // 58
		"datum", // 59
		"", // 60
	// Symbol Names
		"Tabela simbolov", // 61
	// Other
		"", // 62
		"Nastavitev xxx je uspela!", // 63
		"Posodobitev xxx je uspela!", // 64
		"Prekora\u00b4eno maks. ~tevilo nastavitev !!", // 65
		"", // 66
		"Ne morem zagnati: ", // 67
		"Nimam dostopa: ", // 68
		"Ne morem odstraniti!", // 69
		"Ne morem posodobiti!", // 70
		"", // 71
		"Odstranitev bo izbrisala vse podatke in je ne morete razveljaviti.", // 72
		"", // 73
		"Preklicano posodabljanje.", // 74
		"Kon\u00b4ujem posodabljanje.", // 75
		"Vpi~ite spletno stran za namestitev:", // 76
		"Nastavite URL spletne strani", // 77
		"Shranjeno!", // 78
		"Namestitev je preklicana.", // 79
		"", // 80
		"", // 81
		"posodobljeno !", // 82
		"Posodabljam", // 83
		"", // 84
		"ID ni vpisana.", // 85
		"Geslo ni vpisano.", // 86
		"", // 87
		"Zaradi prekinitve povezave se namestitev ni dokon\u00b4ala. Prosim, poskusite ponovno namestiti.", // 88
		"Napaka v namestitvi", // 89
		"Izberite eno aplikacijo za namestitev :", // 90
		"Nisem na~el nizov MIDlet. Preverite, \u00b4e je URL pravilna.", // 91
		"Povezava ni uspela. Prosim, preverite URL spletne strani in posku~ajte ponovno.", // 92
		"Namestitev %1 ni mogo\u00b4a, ker manjka pomembna informacija v aplikacijski datoteki (.jad).", // 93
		"Namestitev %1 ni mogo\u00b4a, ker manjka pomembna informacija v arhivski datoteki (.jar).", // 94
		"Namestitev %1 ni mogo\u00b4a, ker se ne ujemajo pomembne informacije spletne strani in aplikacijske datoteke.", // 95
		"", // 96
		"", // 97
		"Ne morem ponovno namestiti!!", // 98
		"", // 99
		"Na tej URL ne najdem %1. Za ve\u00b4 informacij pokli\u00b4ite ponudnika aplikacije.", // 100
		"Na tej URL ne najdem arhivske datoteke (.jar) za %1. Za ve\u00b4 informacij pokli\u00b4ite ponudnika aplikacije.", // 101
		"Ne morem namestiti %1, ker pomembna  informacija ni pravilno formatirana in je neveljavna.", // 102
		"Premalo prostora za namestitev  %1 (za namestitev je potrebno %3K.). Poskusite odstraniti druge predmete, da sprostite nekaj prostora.", // 103
		"Izgleda, da arhivska datoteka (.jar) za %1 ni prave vrste. Za ve\u00b4 informacij se obrnite na ponudnika aplikacije.", // 104
		"Izgleda, da aplikacijska datoteka (.jad) za %1 ni prave vrste. Za ve\u00b4 informacij se obrnite na ponudnika aplikacije.", // 105
		"Izgleda, da je arhivska datoteka (.jar) za %1 po~kodovana. Za ve\u00b4 informacij se obrnite na ponudnika aplikacije.", // 106
		"", // 107
		"", // 108
		"%1 ni namenjen za delo s to napravo  in ga ne morete namestiti.", // 109
		"", // 110
		"Manjka potreben atribut", // 111
		"Potreben atribut v seznamu JAR se ne ujema z atributom v JAD", // 112
		"Napaka pri preverjanju aplikacijskega niza", // 113
		"", // 114
		"", // 115
		"", // 116
		"", // 117
		"Ne najdem JAD", // 118
		"", // 119
		"Ne najdem JAR", // 120
		"", // 121
		"JAR ni imel ustrezne medijske vrste, imel je ", // 122
		"", // 123
		"JAD ni imel ustrezne medijske vrste, imel je ", // 124
		"", // 125
		"Eden od klju\u00b4ev oz. vrednosti nima ustreznega formata", // 126
		"Ni dovolj spomina za namestitev tega niza", // 127
		"Potrebno oz. neuspe~no preverjanje", // 128
		"", // 129
		"", // 130
		"Konfiguracija oz. profil nista podprta.", // 131
		"Nisem na~el nizov MIDlet.", // 132
		"", // 133
		},
	};

	/**
	 * Forwards the index to native code unchanged. No range check is made on the Java side, so a
	 * negative value, or one of 20 or more, which has no entry in languages, reaches the native
	 * method as is. The Java side keeps no copy of the value, so a later getLangIndex returns only
	 * what the native side reports back.
	 */
	public static void setLangIndex(int index) {
		// Delegates straight to the private native setter; this wrapper adds nothing else.
		setCurLang(index);
	}

	/**
	 * Returns the index that the native side currently reports, with no caching on the Java side.
	 * Callers that use the result as the first subscript of LANG get an
	 * ArrayIndexOutOfBoundsException if the value lies outside 0 to 19, because nothing here
	 * clamps or validates it.
	 */
	public static int getLangIndex() {
		// Each call goes to native code, so a value cached by a caller can go stale if the setting
		// changes through setLangIndex in the meantime.
		return getCurLang();
	}

	/**
	 * Implemented outside Java and bound through JNI. Nothing in this class loads a native
	 * library, so the implementation must already be linked before the first call, or the JVM
	 * throws UnsatisfiedLinkError.
	 */
	private static native int getCurLang();

	/**
	 * Native counterpart of setLangIndex. Like getCurLang, it needs its native implementation
	 * bound before its first call, or the JVM throws UnsatisfiedLinkError.
	 */
	private static native void setCurLang(int index);
}
