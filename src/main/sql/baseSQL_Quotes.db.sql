-- Quotes shown on the older main menu.
CREATE TABLE [table_Quotes] (text TEXT, author TEXT);
INSERT INTO [table_Quotes] VALUES
 ('Knowledge is power.', 'Francis Bacon'),
 ('The journey of a thousand miles begins with one step.', 'Lao Tzu'),
 ('Practice makes perfect.', 'Proverb');
