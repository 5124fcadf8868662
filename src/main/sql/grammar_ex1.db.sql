-- Grammar pages of the base grammar_ex1 (see grammar_ex0.db.sql); its titles have no subtitles.
CREATE TABLE [titles] (open_grammar_number_title INTEGER, title TEXT, open_sorting INTEGER);
INSERT INTO [titles] VALUES
 (1, 'Questions', 1),
 (2, 'Word order', 2);
CREATE TABLE [subtitles] (open_grammar_number_title INTEGER, open_grammar_number_data INTEGER, subtitle TEXT, open_sorting INTEGER);
CREATE TABLE [data] (open_grammar_number_data INTEGER, open_grammar_link TEXT, data TEXT);
INSERT INTO [data] VALUES
 (1, 'p11', '<h3>Questions</h3><p>Use <span style="color:#1565c0">do/does</span> in the present and <span style="color:#c62828">did</span> in the past: <span style="color:#2e7d32">Did you work?</span></p>@@@@@@@@@@@@@@@@@@_s10_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s11_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s12_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s13_x_@@@@@@@@@@@@@@@@@@'),
 (2, 'p12', '<h3>Word order</h3><p>Subject, verb, object: <span style="color:#2E7D32">I read books</span>.</p><p>Verb forms: see the <a href="grammar://grammar_ex0/data/p01">present simple</a>.</p>@@@@@@@@@@@@@@@@@@_s14_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s15_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s16_x_@@@@@@@@@@@@@@@@@@');
CREATE TABLE [titles_de] (open_grammar_number_title INTEGER, title TEXT, open_sorting INTEGER);
INSERT INTO [titles_de] VALUES
 (1, 'Fragen', 1),
 (2, 'Satzstellung', 2);
CREATE TABLE [subtitles_de] (open_grammar_number_title INTEGER, open_grammar_number_data INTEGER, subtitle TEXT, open_sorting INTEGER);
CREATE TABLE [data_de] (open_grammar_number_data INTEGER, open_grammar_link TEXT, data TEXT);
INSERT INTO [data_de] VALUES
 (1, 'p11', '<h3>Fragen</h3><p>Im Präsens <span style="color:#1565c0">do/does</span>, in der Vergangenheit <span style="color:#c62828">did</span>: <span style="color:#2e7d32">Did you work?</span></p>@@@@@@@@@@@@@@@@@@_s10_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s11_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s12_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s13_x_@@@@@@@@@@@@@@@@@@'),
 (2, 'p12', '<h3>Satzstellung</h3><p>Subjekt, Verb, Objekt: <span style="color:#2E7D32">I read books</span>.</p><p>Verbformen: siehe <a href="grammar://grammar_ex0/data_de/p01">Present Simple</a>.</p>@@@@@@@@@@@@@@@@@@_s14_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s15_x_@@@@@@@@@@@@@@@@@@ @@@@@@@@@@@@@@@@@@_s16_x_@@@@@@@@@@@@@@@@@@');
