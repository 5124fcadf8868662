-- The sources of the word tables: each base word with its answers. In table_Verbs every answer is
-- right; in table_Prepositions (column Preposition, an exception column) only Answer1 is.
CREATE TABLE [table_Verbs] (Verb TEXT, Answer1 TEXT NOT NULL, Answer2 TEXT NOT NULL, Answer3 TEXT, Answer4 TEXT, Answer5 TEXT);
INSERT INTO [table_Verbs] VALUES
 ('go', 'go', 'goes', 'went', 'gone', 'going'),
 ('see', 'see', 'sees', 'saw', 'seen', 'seeing'),
 ('take', 'take', 'takes', 'took', 'taken', 'taking'),
 ('write', 'write', 'writes', 'wrote', 'written', 'writing'),
 ('give', 'give', 'gives', 'gave', 'given', 'giving');
CREATE TABLE [table_Prepositions] (Preposition TEXT, Answer1 TEXT NOT NULL, Answer2 TEXT NOT NULL, Answer3 TEXT, Answer4 TEXT, Answer5 TEXT);
INSERT INTO [table_Prepositions] VALUES
 ('at (a time)', 'at', 'in', 'on', NULL, NULL),
 ('in (a place)', 'in', 'at', 'on', NULL, NULL),
 ('on (a day)', 'on', 'in', 'at', NULL, NULL);
