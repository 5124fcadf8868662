-- The paywall looks up its texts under the key '' (LocalizationDatabase variant 1).
CREATE TABLE [paywall] (open_key_localization TEXT, en TEXT, de TEXT);
INSERT INTO [paywall] VALUES ('', 'Premium', 'Premium');
