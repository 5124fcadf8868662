-- Interface languages: key_lang (the language key), key_loc (its localization column),
-- key_and (the Android locale); priority 3 is the default language.
CREATE TABLE [languages] (key_lang TEXT, key_loc TEXT, key_and TEXT, priority INTEGER, country TEXT,
  name TEXT, name_en TEXT, key_flag TEXT, sorting INTEGER);
INSERT INTO [languages] VALUES
 ('en', 'en', 'en_US', 3, 'United States', 'English', 'English', '600001', 1),
 ('engb', 'en', 'en_GB', 1, 'United Kingdom', 'English', 'English', '600001', 2),
 ('de', 'de', 'de_DE', 2, 'Deutschland', 'Deutsch', 'German', '600002', 3);
