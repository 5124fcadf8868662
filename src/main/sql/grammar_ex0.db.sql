-- Grammar pages of the base grammar_ex0: titles, the subtitles of a title, and the pages (a title
-- without subtitles has its page under its own number). @@@..._<key_stat>_x_@@@... is an exercise
-- button (gstat), grammar://<base>/<data table>/<link> a link to another page.
CREATE TABLE [titles] (open_grammar_number_title INTEGER, title TEXT, open_sorting INTEGER);
INSERT INTO [titles] VALUES
 (1, 'Present Simple', 1),
 (2, 'Past Simple', 2);
CREATE TABLE [subtitles] (open_grammar_number_title INTEGER, open_grammar_number_data INTEGER, subtitle TEXT, open_sorting INTEGER);
INSERT INTO [subtitles] VALUES
 (2, 21, 'Form', 1),
 (2, 22, 'Use', 2);
CREATE TABLE [data] (open_grammar_number_data INTEGER, open_grammar_link TEXT, data TEXT);
INSERT INTO [data] VALUES
 (1, 'p01', '<h3>Present Simple</h3><p>Habits and facts: <span style="color:#1565c0">I work</span>, <span style="color:#2E7D32">she works</span>.</p><p>The past: see the <a href="grammar://grammar_ex0/data/p02">past simple</a>.</p>@@@@@@@@@@@@@@@@@@_s01_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s02_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s03_x_@@@@@@@@@@@@@@@@@@'),
 (21, 'p02', '<h3>Past Simple: form</h3><p>Regular verbs add -ed: <span style="color:#1565c0">work - worked</span>. Irregular verbs: <span style="color:#c62828">go - went</span>.</p><p>Questions: see <a href="grammar://grammar_ex1/data/p11">questions</a>.</p><p>Continuous forms: see <a href="grammar://grammar_ex0/data/p09">past continuous</a>.</p>@@@@@@@@@@@@@@@@@@_s04_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s05_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s06_x_@@@@@@@@@@@@@@@@@@'),
 (22, 'p03', '<h3>Past Simple: use</h3><p>Finished actions in the past: <span style="color:#2e7d32">I worked yesterday</span>.</p><p>Back to the <a href="grammar://grammar_ex0/data/p01">present simple</a>.</p>@@@@@@@@@@@@@@@@@@_s07_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s08_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s09_x_@@@@@@@@@@@@@@@@@@');
CREATE TABLE [titles_de] (open_grammar_number_title INTEGER, title TEXT, open_sorting INTEGER);
INSERT INTO [titles_de] VALUES
 (1, 'Präsens (Present Simple)', 1),
 (2, 'Präteritum (Past Simple)', 2);
CREATE TABLE [subtitles_de] (open_grammar_number_title INTEGER, open_grammar_number_data INTEGER, subtitle TEXT, open_sorting INTEGER);
INSERT INTO [subtitles_de] VALUES
 (2, 21, 'Form', 1),
 (2, 22, 'Gebrauch', 2);
CREATE TABLE [data_de] (open_grammar_number_data INTEGER, open_grammar_link TEXT, data TEXT);
INSERT INTO [data_de] VALUES
 (1, 'p01', '<h3>Present Simple</h3><p>Gewohnheiten und Tatsachen: <span style="color:#1565c0">I work</span>, <span style="color:#2E7D32">she works</span>.</p><p>Die Vergangenheit: siehe <a href="grammar://grammar_ex0/data_de/p02">Past Simple</a>.</p>@@@@@@@@@@@@@@@@@@_s01_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s02_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s03_x_@@@@@@@@@@@@@@@@@@'),
 (21, 'p02', '<h3>Past Simple: Form</h3><p>Regelmäßige Verben bekommen -ed: <span style="color:#1565c0">work - worked</span>. Unregelmäßige Verben: <span style="color:#c62828">go - went</span>.</p><p>Fragen: siehe <a href="grammar://grammar_ex1/data_de/p11">Fragen</a>.</p>@@@@@@@@@@@@@@@@@@_s04_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s05_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s06_x_@@@@@@@@@@@@@@@@@@'),
 (22, 'p03', '<h3>Past Simple: Gebrauch</h3><p>Abgeschlossene Handlungen: <span style="color:#2e7d32">I worked yesterday</span>.</p><p>Zurück zum <a href="grammar://grammar_ex0/data_de/p01">Present Simple</a>.</p>@@@@@@@@@@@@@@@@@@_s07_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s08_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s09_x_@@@@@@@@@@@@@@@@@@');
